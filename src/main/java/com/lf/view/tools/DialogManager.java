/*
 * Process-wide registry holding one CommonDialog per callback tag. The first showDialog for a tag
 * builds, registers and shows a dialog. Later calls only reshow the stored dialog and ignore the
 * new layout, mapping and callback. removeDialog drops the entry and releases the dialog, so the
 * next showDialog with that tag builds a fresh one.
 */
package com.lf.view.tools;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

/**
 * 对话框的管理器
 */
public final class DialogManager {
    private static DialogManager instance = null;
    private HashMap dialogs=new HashMap();
    private DialogManager() {}
    /**
     * Creates the single instance lazily on the first call.
     */
    public static DialogManager getInstance(){
        if(instance==null)
            instance=new DialogManager();
        return instance;
    }
    public final void showDialog(Activity c, View layout, HashMap mapping, String callbackTag, ClickCallback cc){
        if(dialogs.containsKey(callbackTag)) {
            ((CommonDialog) dialogs.get(callbackTag)).show();
        }
        else {
            CommonDialog dialog=new CommonDialog(c,mapping,layout);
            dialog.setCallback(cc,callbackTag);
            dialogs.put(callbackTag, dialog);
            dialog.show();
        }
    }
    public final void removeDialog(String callbackTag){
        CommonDialog dialog=(CommonDialog)dialogs.get(callbackTag);
        if(dialog!=null){
            dialogs.remove(callbackTag);
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
