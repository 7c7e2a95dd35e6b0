/*
 * Update prompt whose download button either hands the update to an installed app-store app or,
 * when that app is absent, downloads it through UpdateManager with progress reported by
 * DownloadListener2. The store path also records an analytics event labelled by the build's
 * channel meta-data.
 */
package com.lf.mm.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.update.UpdateInfo;
import com.lf.mm.control.update.UpdateManager;
import com.lf.mm.view.tools.UpdateDialogHelper;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class UpdateDialog extends UpdateDialogHelper
{
    private final UpdateInfo updateInfo;

    private UpdateHandler handler;

    UpdateDialog(UpdateHandler handler1, Context context, String title, String text, UpdateInfo theUpdateInfo)
    {
        super(context, title, text);
        handler = handler1;
        updateInfo = theUpdateInfo;
    }

    @Override
    public final void startDownload()
    {
        if(PushUtils.isAppInstalled(handler.checker.context, "com.tencent.android.qqdownloader"))
        {
        	// The checker's updateDialog field refers to this dialog, set by UpdateHandler when it
        	// showed it.
        	handler.checker.updateDialog.dismiss();
        	try
        	{
        		String packageName = handler.checker.context.getResources().getString(ResourceUtil.getStringId(handler.checker.context, "upadta_package_name"));

        		String url = "market://details?id=" + packageName;
        		// The new-task flag lets a non-Activity context start the activity; setPackage
        		// makes only that store app handle the market link.
        		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage("com.tencent.android.qqdownloader");

        		handler.checker.context.startActivity(intent);
        	}
        	catch (Exception e)
        	{
        		e.printStackTrace();
        	}
        	
        	// Runs even when launching the store failed, because the first try swallows its
        	// exception.
        	try
        	{
        		int isQQChannel = handler.checker.context.getPackageManager().getApplicationInfo(handler.checker.context.getPackageName(),PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL").equals("QQ") ? 1 : 0;
        		String umeventid = handler.checker.context.getResources().getString(ResourceUtil.getStringId(handler.checker.context, "bofore_update_channel"));
        		if (isQQChannel == 1)
        		{
        			MobclickAgent.onEvent(handler.checker.context, umeventid, "qq");
        		}
        		else
        		{
        			MobclickAgent.onEvent(handler.checker.context, umeventid, "other");
        		}
        	}
        	catch (PackageManager.NameNotFoundException e)
        	{
        		e.printStackTrace();
        	}
        }
        else
        {
            // The dialog stays open here so messages 4 and 5 can update its progress and then
            // close it.
            UpdateManager.getInstance(handler.checker.context).downloadUpdate(updateInfo, new DownloadListener2(handler.checker));
        }
    }
}
