/*
 * Main-thread task that shows the owning activity's login wait dialog, creating it on first use so
 * that later logins reuse the same dialog.
 */
package com.lf.mm.activity.content;

import com.lf.mm.view.tools.WaitDialog;

final class LoginRunnable implements Runnable{
    private LoginListener listener;
    
    LoginRunnable(LoginListener _listener) {
        this.listener = _listener;
    }
    
    @Override
    public final void run() {
        if(listener.owner.activity.loadingDialog == null) {
            listener.owner.activity.loadingDialog = new WaitDialog(listener.owner.activity, "正在登陆...", true, true);
        }
        
        
        listener.owner.activity.loadingDialog.show();
    }
}
