/*
 * Handles downloads started inside the WebActivity page. On any network type other than 2, the
 * user is asked first. The positive button passes the url to DownloadClickListener and the
 * negative button goes to NoopClickListener. On network type 2, the url goes straight to
 * DownloadHelper.
 */
package com.lf.view.tools.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.DownloadListener;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadHelper;
import com.fentalix.tool.ResourceUtil;

final class DownloadStartListener implements DownloadListener {
    private WebActivity activity;
    DownloadStartListener(WebActivity a){this.activity=a;}
    @Override
    public final void onDownloadStart(final String url, String arg1, String arg2, String arg3, long arg4) {
        Log.i("uuu", "开始下载---" + url);
        // 非wifi网络下先确认是否下载
        if (NetWorkManager.getInstance(activity.context).getNetworkType() != 2) {
            AlertDialog d = new AlertDialog.Builder(activity.context).setTitle("确认下载？")
                    .setMessage("所需流量较大，建议wifi下下载，确定下载吗？").setIcon(ResourceUtil.getDrawableId(activity.context, "icon"))
                    .setPositiveButton("确定", new DownloadClickListener(activity,url))
                    .setNegativeButton("取消", new NoopClickListener(activity)).create();
            // The dialog's vertical offset is set to -60 before showing, and the changed
            // attributes must be written back to the window to take effect.
            WindowManager.LayoutParams win = d.getWindow().getAttributes();
            win.y = -60;
            d.getWindow().setAttributes(win);
            d.show();
        } else
            DownloadHelper.download(activity.context, url);
    }
}
