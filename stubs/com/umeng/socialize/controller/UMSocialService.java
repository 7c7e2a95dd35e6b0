// Stand-in for the Umeng social SDK's UMSocialService (share and social sign-in). No network:
// a sign-in completes on this device with a local identity derived from the device (ids, a
// nickname, a gender, an avatar URL), and a share to a platform reports success (200) to its
// listener at once. Listeners are called on the calling thread.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	/** Status given for a share to no platform. */
	public static final int STATUS_NO_PLATFORM = 40000;

	private final SocializeEntity entity;
	private final Map<SHARE_MEDIA, BaseShareContent> medias = new HashMap<SHARE_MEDIA, BaseShareContent>();
	private String shareContent;
	private UMImage shareImage;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareMedia(BaseShareContent content) {
		medias.put(content.getTargetPlatform(), content);
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void postShare(Context context, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
		share(media, listener);
	}

	public void directShare(Context context, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
		share(media, listener);
	}

	/** The share panel: the user picks its first entry, a platform or a custom platform. */
	public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
		List<Object> panel = getConfig().getPanel();
		Object first = panel.isEmpty() ? null : panel.get(0);
		if (first instanceof CustomPlatform) {
			CustomPlatform custom = (CustomPlatform) first;
			if (custom.mClickListener != null)
				custom.mClickListener.onClick(activity, entity, listener);
		} else {
			share((SHARE_MEDIA) first, listener);
		}
	}

	private void share(SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
		if (listener != null)
			listener.onStart();
		int status = media == null ? STATUS_NO_PLATFORM : 200;
		if (listener != null)
			listener.onComplete(media, status, entity);
	}

	public void doOauthVerify(Context context, SHARE_MEDIA media, SocializeListeners.UMAuthListener listener) {
		listener.onStart(media);
		if (media == null) {
			listener.onError(new SocializeException("no platform"), media);
			return;
		}
		String id = deviceHash(context);
		Bundle value = new Bundle();
		value.putString("uid", "o" + id.substring(0, 27));
		value.putString("openid", "o" + id.substring(0, 27));
		value.putString("access_token", id);
		listener.onComplete(value, media);
	}

	/** The signed-in user of this device: openid, unionid, nickname, sex (1 or 2), headimgurl. */
	public void getPlatformInfo(Context context, SHARE_MEDIA media, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		String id = deviceHash(context);
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("openid", "o" + id.substring(0, 27));
		info.put("unionid", "u" + id.substring(4, 31));
		info.put("nickname", "用户" + id.substring(28).toUpperCase());
		info.put("sex", Integer.valueOf(Character.digit(id.charAt(0), 16) % 2 + 1));
		info.put("headimgurl", "http://avatar.wx.example/" + id.substring(0, 16) + ".png");
		info.put("city", "");
		listener.onComplete(200, info);
	}

	// MD5 (32 hex digits) of the device's ANDROID_ID, or of its build fingerprint without one
	private static String deviceHash(Context context) {
		String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (seed == null || seed.length() == 0)
			seed = Build.FINGERPRINT + "/" + context.getPackageName();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
