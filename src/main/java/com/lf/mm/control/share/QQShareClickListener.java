/*
 * Launches the QQ app directly with an ACTION_SEND intent built from the ShareHelper's title,
 * content and optional image. When shareImage is set, its file is attached as a stream with an
 * image type; otherwise the intent carries plain text. Nothing happens when QQ is not installed.
 * Otherwise the share is reported complete with status 200 right after the activity starts,
 * without waiting for QQ.
 */
package com.lf.mm.control.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lf.mm.control.money.PushUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.IOException;

/**
 * QQ entry of the share panel when the QQ SDK handler is not used: sends the text (and the image)
 * to the QQ app with an ACTION_SEND intent.
 */
final class QQShareClickListener implements SocializeListeners.OnSnsPlatformClickListener {
	private ShareHelper shareHelper;

	QQShareClickListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onClick(Context context, SocializeEntity entity, SocializeListeners.SnsPostListener snsPostListener) {
		if (PushUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			// NEW_TASK is needed because the intent is started from the application context, which
			// has no activity task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("com.tencent.mobileqq");
			if (shareHelper.shareImage != null) {
				intent.setType("image/*");
				try {
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareHelper.shareImage.getImageFile()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				intent.setType("text/plain");
			}
			intent.putExtra(Intent.EXTRA_TEXT, shareHelper.content);
			intent.putExtra(Intent.EXTRA_TITLE, shareHelper.title);
			context.getApplicationContext().startActivity(intent);
			shareHelper.onComplete(SHARE_MEDIA.QQ, 200, entity);
		}
	}
}
