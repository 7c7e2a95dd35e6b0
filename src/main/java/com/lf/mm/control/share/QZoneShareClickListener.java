/*
 * Click handler for a custom QZone share button that sends the share straight to the QZone app. If
 * that app is installed, it builds an explicit send intent aimed at the app's publish activity and
 * fills it from the ShareHelper's title, content and optional image. It then starts the activity
 * and reports a QZONE result with code 200 back to the helper, which forwards it to the registered
 * callback. ShareHelper installs this listener only when mobile QQ is absent.
 */
package com.lf.mm.control.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lf.mm.control.money.PushUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.IOException;

final class QZoneShareClickListener implements SocializeListeners.OnSnsPlatformClickListener {
	private final Activity activity;
	private ShareHelper shareHelper;
	QZoneShareClickListener(ShareHelper shareHelper,Activity activity) {
		this.shareHelper=shareHelper;
		this.activity=activity;
	}

	@Override
	public void onClick(Context context, SocializeEntity entity,
			SocializeListeners.SnsPostListener snsPostListener) {
		// When the QZone app is missing, the click does nothing and no callback fires.
		if(PushUtils.isAppInstalled(activity, "com.qzone")){
			// The image is present only after ShareHelper.setShareImage has been called with a
			// non-null value.
			boolean isImageExist = shareHelper.shareImage != null;
	
			Intent localIntent = new Intent("android.intent.action.SEND");
			// setFlags comes first so that addFlags ORs the second value onto it instead of
			// replacing it.
			localIntent.setFlags(1073741824).addFlags(268435456);
			localIntent.setClassName("com.qzone",
					"com.qzonex.module.operation.ui.QZonePublishMoodActivity");
	
			if (isImageExist) {
				localIntent.setType("image/*");
				try {
					localIntent
							.putExtra("android.intent.extra.STREAM",
									Uri.fromFile(shareHelper.shareImage
											.getImageFile()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				localIntent.setType("text/plain");
			}
	
			localIntent.putExtra("android.intent.extra.TEXT", shareHelper.content);
			localIntent.putExtra("android.intent.extra.TITLE", shareHelper.title);
			activity.getApplicationContext().startActivity(localIntent);
	
			// Success is reported as soon as the activity is started, so a share the user later
			// abandons still counts as code 200.
			shareHelper.onComplete(SHARE_MEDIA.QZONE, 200, entity);
		}
	}
}
