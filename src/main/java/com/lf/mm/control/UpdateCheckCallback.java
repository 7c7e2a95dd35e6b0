/*
 * Turns the update-check result into UpdateHandler messages. A newer version becomes message 1
 * with the UpdateInfo, an equal or older one becomes message 2, and an error becomes message 3; 2
 * and 3 only close the progress dialog. Both paths clear requesting so the next checkUpdate can
 * start a request.
 */
package com.lf.mm.control;

import android.os.Message;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.update.UpdateInfo;
import com.fentalix.tool.ResourceUtil;

final class UpdateCheckCallback implements IncomeCallback
{
    private UpdateChecker checker;

    UpdateCheckCallback(UpdateChecker updateChecker) {
        checker = updateChecker;
    }

    @Override
    public final void onError(int code, String error) {
        checker.requesting = false;
        // toast is null only after UpdateChecker.release, so a late result then shows and sends
        // nothing.
        if (checker.checked && (checker.toast != null)) {
            checker.toast.show(checker.context, error, 0);
            checker.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public final void onSuccess(Object updateInfo)
    {
        UpdateInfo update =(UpdateInfo) updateInfo;
        checker.requesting = false;
        if (checker.toast != null)
        {
            // String.compareTo works character by character: remoteVersion "2.0" against "2.1" is
            // negative, so the update dialog opens.
            if (checker.remoteVersion.compareTo(update.getVersion()) < 0)
            {
                Message message = checker.handler.obtainMessage();
                message.what = 1;
                message.obj = update;
                checker.handler.sendMessage(message);
            }
            else
            {
                if (checker.checked)
                    checker.toast.show(checker.context, checker.context.getString(ResourceUtil.getStringId(checker.context, "ssmm_settings_update_high_version")), 1);
                checker.handler.sendEmptyMessage(2);
            }
        }
    }

}
