/*
 * Keeps one process-wide share helper that sets up WeChat, WeChat Moments, QQ and QZone sharing
 * from app metadata and resources. Callers then set the title, text, image and link, and open the
 * share panel or share directly. Each setter pushes its value into the per-platform content
 * objects and SSO handlers that exist, so all platforms stay in step. The helper is the post
 * listener for every share and turns each completion into a ShareCallback call, treating code 200
 * as success. When mobile QQ is absent, custom QQ and QZone buttons take over and read the
 * helper's package-private title, content and shareImage fields.
 */
package com.lf.mm.control.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

public final class ShareHelper implements SocializeListeners.SnsPostListener {

	private  CircleShareContent circleContent;
	/**
	 * The constructor pushes this default into every handler and content object; the QZone click
	 * listener reads it as the intent title.
	 */
	String title = "分享";
	/**
	 * Stays empty until setShareContent is called.
	 */
	String content = "";
	private  QZoneShareContent qzoneContent;
	/**
	 * Starts from the share-link string resource and is replaced by setTargetUrl.
	 */
	private  static String shareUrl;

	/**
	 * This field and qzoneHandler stay null when mobile QQ isn't installed, which is why the
	 * setters check them for null.
	 */
	private UMQQSsoHandler qqHandler;
	private UMWXHandler wxHandler;
	/**
	 * 微信朋友圈
	 */
	private UMWXHandler wxCircleHandler;
	private QZoneSsoHandler qzoneHandler;
	/**
	 * Null until setShareImage is called; QZoneShareClickListener then sends text only.
	 */
	ShareImage shareImage;
	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("share");
	private ShareCallback callback;

	/**
	 * Created on the first getInstance call; later calls ignore their Activity and return this
	 * same object.
	 */
	private static ShareHelper instance;

	/**
	 * Reverse of the mapping in directShare; for example WEIXIN_CIRCLE maps to WEIXIN_FRIEND, and
	 * any unlisted media maps to null.
	 */
	private static SharePlatform toSharePlatform(SHARE_MEDIA media) {
		SharePlatform r = null;
		if (SHARE_MEDIA.WEIXIN == media)
			r = SharePlatform.WEIXIN;
		else if (SHARE_MEDIA.WEIXIN_CIRCLE == media)
			r = SharePlatform.WEIXIN_FRIEND;
		else if (SHARE_MEDIA.QQ == media)
			r = SharePlatform.QQ;
		else if (SHARE_MEDIA.QZONE == media)
			r = SharePlatform.QQ_ZONE;
		else if (SHARE_MEDIA.SINA == media)
			r = SharePlatform.SINA;
		else if (SHARE_MEDIA.TENCENT == media)
			r = SharePlatform.TENCENT;
		else if (SHARE_MEDIA.SMS == media)
			r = SharePlatform.SMS;
		return r;
	}

	public static ShareHelper getInstance(Activity a) {
		if (instance == null)
			instance = new ShareHelper(a);
		return instance;
	}

	public static boolean hasWxEntryActivity(Context mContext) {
		// 最终的结果
		boolean flag = true;
		try {
			// 本应用中微信回调Activity的类名
			String wxEntry = mContext.getPackageName() + ".wxapi.WXEntryActivity";
			// 如果没有实现就会爆出异常
			Class.forName(wxEntry);
		} catch (ClassNotFoundException e) {
			// 异常说明没找到
			flag = false;
		}
		return flag;
	}

	private ShareHelper(Activity a) {
		// The link is read first because every content object and handler below uses it as its
		// target link.
		shareUrl = a.getResources().getString(ResourceUtil.getStringId(a, "ssmm_share_url"));

		socialService.getConfig().removePlatform(SHARE_MEDIA.TENCENT,
				SHARE_MEDIA.SINA);
		socialService.getConfig().closeToast();

		qzoneContent = new QZoneShareContent();
		qzoneContent.setTitle(title);
		qzoneContent.setTargetUrl(shareUrl);
		socialService.setShareMedia(qzoneContent);

		circleContent = new CircleShareContent();
		circleContent.setTitle(title);
		circleContent.setTargetUrl(shareUrl);
		socialService.setShareMedia(circleContent);
		
		// With QQ present, the SDK's own QQ and QZone SSO handlers are used, both built from the
		// same app id and key taken from the manifest metadata.
		if(PushUtils.isAppInstalled(a, "com.tencent.mobileqq")){
			String qqappid = PushUtils.getMetaData("qqappid", a);
			String qqappkey = PushUtils.getMetaData("qqappkey", a);
			
			qqHandler = new UMQQSsoHandler(a, qqappid, qqappkey);
			qqHandler.setTitle(title);
			qqHandler.setTargetUrl(shareUrl);
			qqHandler.addToSocialSDK();

			// QQ空间平台
			qzoneHandler = new QZoneSsoHandler(a, qqappid, qqappkey);
			qzoneHandler.setTargetUrl(shareUrl);
			qzoneHandler.addToSocialSDK();
		} else {
			// Otherwise the built-in QQ entries are removed and replaced by custom buttons that
			// call back into this helper.
			socialService.getConfig().removePlatform(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE);
			
			CustomPlatform custom1 = new CustomPlatform("cus_qq", "QQ", ResourceUtil.getDrawableId(a, "button_share_icon_qq_enable"));
			custom1.mClickListener = new QQShareClickListener(this);
			socialService.getConfig().addCustomPlatform(custom1);
			
			CustomPlatform custom2 = new CustomPlatform("qzone", "QQ空间", ResourceUtil.getDrawableId(a, "button_share_icon_qzone_enable"));
			custom2.mClickListener = new QZoneShareClickListener(this,a);
			socialService.getConfig().addCustomPlatform(custom2);
		}
		
		String wxappid = PushUtils.getMetaData("wxappid", a);
		String wxsecret = PushUtils.getMetaData("wxsecret", a);
		
		wxHandler = new UMWXHandler(a, wxappid,wxsecret);
		wxHandler.setTitle(title);
		wxHandler.getWXApi().registerApp(wxappid);
		wxHandler.setTargetUrl(shareUrl);
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		wxCircleHandler = new UMWXHandler(a, wxappid,wxsecret);
		wxCircleHandler.setTitle(title);
		wxCircleHandler.setTargetUrl(shareUrl);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// Sets the order of the four platforms on the share panel.
		socialService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE);
	}

	/**
	 * The same image goes to the service default and to both platform-specific contents, so the
	 * panel shows it on every platform.
	 */
	public final ShareHelper setShareImage(ShareImage v) {
		shareImage = v;
		socialService.setShareImage(shareImage);
		circleContent.setShareImage(shareImage);
		qzoneContent.setShareImage(shareImage);
		return this;
	}

	public final ShareHelper setShareContent(String c) {
		content = c;
		circleContent.setShareContent(content);
		qzoneContent.setShareContent(content);
		socialService.setShareContent(c);
		return this;
	}

	public final UMSocialService getSocialService() {
		return this.socialService;
	}

	/**
	 * Maps the platform name to the SDK media; for example WEIXIN_FRIEND becomes WEIXIN_CIRCLE.
	 * The result arrives through onComplete below.
	 */
	public final void directShare(Context c, SharePlatform platform) {
		socialService.directShare(c, platform == SharePlatform.QQ ? SHARE_MEDIA.QQ
				: platform == SharePlatform.QQ_ZONE ? SHARE_MEDIA.QZONE
						: platform == SharePlatform.SINA ? SHARE_MEDIA.SINA
								: platform == SharePlatform.SMS ? SHARE_MEDIA.SMS
										: platform == SharePlatform.TENCENT ? SHARE_MEDIA.TENCENT
												: platform == SharePlatform.WEIXIN ? SHARE_MEDIA.WEIXIN
														: platform == SharePlatform.WEIXIN_FRIEND ? SHARE_MEDIA.WEIXIN_CIRCLE
																: null,
				this);
	}

	public final void setCallback(ShareCallback v) {
		callback = v;
	}

	/**
	 * Leaves the Moments content title unchanged; setCircleTitle sets that one separately.
	 */
	public final ShareHelper setTitle(String t) {
		title = t;
		if (qqHandler != null)
			qqHandler.setTitle(t);
		if (wxHandler != null)
			wxHandler.setTitle(t);
		if (wxCircleHandler != null)
			wxCircleHandler.setTitle(t);
		qzoneContent.setTitle(title);
		return this;
	}

	public final void openShare(Activity a) {
		socialService.openShare(a, this);
	}

	/**
	 * The parameter hides the field, so only the Moments content changes.
	 */
	public final ShareHelper setCircleTitle(String title) {
		circleContent.setTitle(title);
		return this;
	}

	/**
	 * 分享的链接地址
	 * 
	 * @param url
	 */
	public final void setTargetUrl(String url) {
		// Changes the stored link and every content object and handler that exists.
		shareUrl = url; 

		circleContent.setTargetUrl(url);
		qzoneContent.setTargetUrl(url);
		if (qqHandler != null) {
			qqHandler.setTargetUrl(shareUrl);
		}
		if (wxHandler != null)
			wxHandler.setTargetUrl(shareUrl);
		if (wxCircleHandler != null)
			wxCircleHandler.setTargetUrl(shareUrl);
		if (qzoneHandler != null)
			qzoneHandler.setTargetUrl(shareUrl);
	}

	/**
	 * Any code other than 200 counts as failure, and without a registered callback the result is
	 * dropped. QZoneShareClickListener calls this with QZONE and 200, which produces
	 * onSuccess(QQ_ZONE).
	 */
	@Override
	public final void onComplete(SHARE_MEDIA media, int code,
			SocializeEntity entity) {
		Log.i("uuu", "---share  onComplete" + code);
		if (callback != null) {
			if (code == 200)
				callback.onSuccess(toSharePlatform(media));
			else
				callback.onFailure();
		}
	}

	@Override
	public final void onStart() {
		// Only a start event; nothing is forwarded.
		if (callback != null) {
			// 回调接口没有开始事件，这里不做处理
		}
	}
}
