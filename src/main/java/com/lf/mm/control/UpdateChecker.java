/*
 * Runs an update check: checkUpdate shows a progress dialog and asks UpdateManager for update
 * info, and UpdateCheckCallback and DownloadListener2 report back through UpdateHandler, which
 * drives the dialogs on the thread that built this object. The package-private fields are the
 * state those classes share.
 */
package com.lf.mm.control;

import android.content.Context;
import android.os.Handler;

import app.view.tools.ToastHelper;

import com.lf.mm.control.update.UpdateManager;
import com.lf.mm.view.tools.UpdateDialogHelper;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;

public final class UpdateChecker
{
    ToastHelper toast;
    boolean checked;
    Context context;
    WaitDialog progressDialog;
    Handler handler;
    UpdateDialogHelper updateDialog;
    /**
     * Set here and cleared by UpdateCheckCallback, so only one check request is in flight at a
     * time.
     */
    boolean requesting = false;
    String remoteVersion;

    public UpdateChecker(Context context) {
        handler = new UpdateHandler(this);
        progressDialog = new WaitDialog(context, context.getString(ResourceUtil.getStringId(context, "ssmm_settings_update_check")), true, true);
        this.context = context;
        toast = new ToastHelper();
    }

    public final void release() {
        UpdateManager.getInstance(context);
        UpdateManager.reset();
        toast = null;
        progressDialog = null;
        updateDialog = null;
    }

    public final void checkUpdate(boolean verbose, boolean reset, String versionName) {
        checked = true;
        remoteVersion = versionName;
        // Shown on every call, even when a request is already running and none starts; messages 1,
        // 2 or 3 close it.
        progressDialog.show();
        if (!requesting) {
            requesting = true;
            UpdateManager.getInstance(context).checkUpdate(new UpdateCheckCallback(this));
        }
    }
}
