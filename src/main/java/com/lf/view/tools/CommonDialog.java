/*
 * Builds a cancelable, title-less dialog around a caller-supplied layout, fills text into listed
 * views and routes their clicks to one registered callback. The constructor sets the content and
 * wires the listeners. setCallback may be called afterwards, because onClick reads the callback
 * field only when a click happens. show and dismiss check the dialog's state first, and destroy
 * dismisses the dialog and then clears every reference.
 */
package com.lf.view.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.mm.control.money.PushUtils;

import java.util.HashMap;

/**
 * 通用的dialog，自由度比较高
 */
public final class CommonDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog; // 弹出框
    private String callbackTag;
    private ClickCallback callback;

    /**
     * @param mapping Integer---->viewid,String----->view显示的内容
     */
    public CommonDialog(Context context, HashMap mapping, View layout) {
        this.context = context;
        if (layout==null)
            throw new NullPointerException("layout in CommonDialog cannot be empty");
        // 初始化dialog
        dialog = new Dialog(context);
        dialog.setCancelable(true);

        Window win = dialog.getWindow();
        // The title feature has to be requested before setContentView below, because a window
        // rejects feature requests once content is set.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.setBackgroundDrawable(new ColorDrawable(0x90000000));

        // 设置layout样式
        int screenWidth = PushUtils.getScreenSize(context)[0];
        // The dialog is nine tenths of the screen width, so a 1080 px wide screen gives 972 px,
        // and its height wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(layout, params);

        // 设置text以及点击事件
        if (mapping == null || mapping.size() == 0)
            return;
        for (Object oid : mapping.keySet()) {
            int viewId = (Integer) oid;
            String text = (String) mapping.get(viewId);
            View v = layout.findViewById(viewId);
            if (v instanceof TextView)
                ((TextView) v).setText(text);
            else if (v instanceof Button)
                ((Button) v).setText(text);
            v.setOnClickListener(this);
        }
    }

    public final void show() {
        // Nothing is shown while the activity is finishing, which requires the context to be an
        // Activity.
        if (!((Activity) context).isFinishing() && dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public final void setCallback(ClickCallback callback, String callbackTag) {
        this.callbackTag = callbackTag;
        this.callback = callback;
    }

    public final void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
    }

    public final void destroy() {
        dismiss();
        callback = null;
        context = null;
        dialog = null;
        callbackTag = null;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null)
            callback.onViewClick(v);
    }
}
