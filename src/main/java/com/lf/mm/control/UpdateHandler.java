/*
 * Applies update-check results to the UI on the thread whose looper was current when UpdateChecker
 * was built. Message 1 must come before 4 or 5, because only it creates checker.updateDialog,
 * which the progress messages use.
 */
package com.lf.mm.control;

import android.os.Handler;
import android.os.Message;

import com.lf.mm.control.update.UpdateInfo;
import com.fentalix.tool.ResourceUtil;

final class UpdateHandler extends Handler {

    UpdateChecker checker;

    UpdateHandler(UpdateChecker updateChecker) {
        this.checker = updateChecker;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            UpdateInfo updateInfo = (UpdateInfo) msg.obj;
            checker.progressDialog.dismiss();
            checker.updateDialog = new UpdateDialog(this, checker.context, checker.context.getString(ResourceUtil.getStringId(checker.context, "ssmm_settings_update_title")), updateInfo.getInfo(), updateInfo);
            checker.updateDialog.show();
            break;

        case 2:
        case 3:
        	checker.progressDialog.dismiss();
            break;

        case 4:
            checker.updateDialog.setProgress(msg.arg1);
            break;

        case 5:
        	// arg1 is 100 or -1 from DownloadListener2; the dialog closes either way.
        	checker.updateDialog.setProgress(msg.arg1);
        	checker.updateDialog.dismiss();
            break;
        }
    }
}
