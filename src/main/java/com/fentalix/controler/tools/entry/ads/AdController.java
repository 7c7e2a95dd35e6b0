/*
 * Caches one ad's icon, poster and up to two extra images beside the ad-info file that AdManager
 * keeps, and starts the ad's APK download. Results come back as app broadcasts, not return values.
 * fetchImage either broadcasts imageLoadedAction at once, when the file is already on disk, or
 * starts a download whose ImageDownloadListener broadcasts when it finishes. Receivers then pass
 * the returned id to loadImage. APK progress arrives through ApkDownloadListener, which writes
 * downloadState and sends the apk* actions. Every image and APK method does nothing useful while
 * adInfo is null.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Random;

/**
 * 广告controler统一接口。<br>
 * 获取图片方式：<br>
 * 1.通过调用fetchImage方法获得图片key，自动下载图片；<br>
 * 2.通过loadImage方法获得图片本身，此时图片必须已经下载完毕了；<br>
 * 3.监听imageLoadedAction这个Broadcast，随时去调用loadImage加载图片；
 * 
 */
public final class AdController {

	/**
	 * adinfo加载完毕广播。消息不携带数据。每个controler独占一个Action，防止广播消息串台
	 */
	public static String adinfoLoadedAction = "com.fentalix.controler.tools.entry.ads.adinfo_loaded";
	/**
	 * apk下载开始广播。消息不携带数据。同上
	 */
	public static String apkStartAction = "com.fentalix.controler.tools.entry.ads.apk_start";
	/**
	 * 下载进度更新广播。消息携带一个名为progress的int值。同上
	 */
	public static String apkProgressAction = "com.fentalix.controler.tools.entry.ads.apk_progress";
	/**
	 * 下载完成广播。消息不携带数据。同上
	 */
	public static String apkFinishAction = "com.fentalix.controler.tools.entry.ads.apk_finish";
	/**
	 * 下载失败广播。消息不携带数据。同上
	 */
	public static String apkFailAction = "com.fentalix.controler.tools.entry.ads.apk_fail";
	/**
	 * 请求加载图片广播。消息携带两个值，分别是image_type(int类型)和id(string类型)。可对这条广播进行监听，当有新图片加载出来时，图片可以通过loadImage方法获得。
	 */
	public static String imageLoadedAction = "com.fentalix.controler.tools.entry.ads.image_loaded";

	/**
	 * 无法进入广告
	 */
	public static String noNetAction = "com.fentalix.controler.tools.entry.ads.nonet";

	static {
		// A random number is appended to every action once per process, so receivers must register
		// with these field values and never with the literal strings.
		String suffix = String.valueOf(new Random().nextLong());
		adinfoLoadedAction += suffix;
		imageLoadedAction += suffix;

		apkProgressAction += suffix;
		apkStartAction += suffix;
		apkFinishAction += suffix;
		apkFailAction += suffix;

		noNetAction += suffix;
	}

	/**
	 * This is always the application context, so the singleton does not hold on to an Activity;
	 * the listeners in this package send their broadcasts through it.
	 */
	Context context;
	/**
	 * ApkDownloadListener locks on this object and compares download URLs with its APK URL, so it
	 * must not be replaced while a download is running.
	 */
	AdInfo adInfo;
	private AdManager adManager;

	/**
	 * 下载状态可能是-3、-2、-1或代表下载进度的值。其中-3代表下载完成，-2代表下载失败，-1代表未完成下载。
	 */
	int downloadState;

	private static AdController instance;

	private AdController(Context ctx) {
		this.context = ctx.getApplicationContext();
		this.adManager = new AdManager(this.context);
	}

	/**
	 * The singleton is created lazily without synchronization, so the first caller's application
	 * context is the one that is kept.
	 */
	public static AdController getInstance(Context ctx) {
		if (instance == null) {
			instance = new AdController(ctx);
		}
		return instance;
	}

	/**
	 * The path is rebuilt with the same prefixes that fetchImage uses, so id must be the value
	 * fetchImage returned for the same imageType. Types 2 and 3 need at least one or two image
	 * URLs. A null adInfo or an unknown type leaves imagePath null.
	 */
	public final Bitmap loadImage(int imageType, String id) {
		String imagePath = null;
		if (adInfo != null) {
			String root = adManager.getAdInfoFile().getParent();
			switch (imageType) {
			case 0:
				imagePath = root + "/icon_" + id;
				break;
			case 1:
				imagePath = root + "/poster_" + id;
				break;
			case 2:
				if (adInfo.getImageUrls().size() > 0) {
					imagePath = root + "/img_1_" + id;
				}
				break;
			case 3:
				if (adInfo.getImageUrls().size() > 1) {
					imagePath = root + "/img_2_" + id;
				}
				break;
			default:
				break;
			}
		}
		return new SoftReference<Bitmap>(BitmapFactory.decodeFile(imagePath))
				.get();
	}

	public final String getAdId() {
		return null;
	}

	public final String fetchImage(int imageType) {
		String imageId = null;
		if (adInfo != null) {
			String root = adManager.getAdInfoFile().getParent();
			String imagePath = null;
			String imageUrl = null;
			switch (imageType) {
			case 0:
				imageId = Uri.encode(adInfo.getIconUrl());
				imagePath = root + "/icon_" + imageId;
				imageUrl = adInfo.getIconUrl();
				break;
			case 1:
				imageId = Uri.encode(adInfo.getPosterUrl());
				imagePath = root + "/poster_" + imageId;
				imageUrl = adInfo.getPosterUrl();
				break;
			case 2:
				if (adInfo.getImageUrls().size() > 0) {
					imageId = Uri.encode((String) adInfo.getImageUrls().get(0));
					imagePath = root + "/img_1_" + imageId;
					imageUrl = (String) adInfo.getImageUrls().get(0);
				}
				break;
			case 3:
				if (adInfo.getImageUrls().size() > 1) {
					imageId = Uri.encode((String) adInfo.getImageUrls().get(1));
					imagePath = root + "/img_2_" + imageId;
					imageUrl = (String) adInfo.getImageUrls().get(1);
				}
				break;
			default:
				break;
			}

			if ((imagePath) != null) {
				File localImage = new File(imagePath);
				// An image already on disk is reported right away. A missing one is downloaded
				// with overwrite to the same path that loadImage will later read.
				if (localImage.exists()) {
					Intent intent = new Intent(imageLoadedAction);
					intent.putExtra("image_type", imageType);
					intent.putExtra("id", getAdId());
					context.sendBroadcast(intent);
				} else {
					DownloadRequest request = new DownloadRequest();
					// ImageDownloadListener gets the broadcast id back from the text before the
					// first underscore of this name.
					request.name = getAdId() + "_" + imageType;
					request.overwrite = true;
					request.path = imagePath;
					request.url = imageUrl;
					DownloadManager.getInstance(context).download(request,
							new ImageDownloadListener(this, imageType));
				}

			}
		}
		return imageId;
	}

	/**
	 * The broadcast is sent only while there is no connection; when online, this method does
	 * nothing.
	 */
	public final void notifyNoNetwork() {
		if (!NetWorkManager.getInstance(context).isConnected()) {
			context.sendBroadcast(new Intent(noNetAction));
		}
	}

	public final AdInfo getAdInfo() {
		return adInfo;
	}

	/**
	 * This asks whether the ad's package is installed on the device, not whether an APK file is
	 * stored.
	 */
	public final boolean isApkCached() {
		if (adInfo != null) {
			return com.lf.mm.control.money.PushUtils.isAppInstalled(context, adInfo.getPackageName());
		} else {
			return false;
		}
	}

	/**
	 * An ad with no name is ignored. When offline, apkFailAction is sent without starting
	 * anything. When online, AdManager runs the download and ApkDownloadListener reports its
	 * progress.
	 */
	public final void startApkDownload() {
		if (adInfo != null && adInfo.getName() != null) {
			if (!NetWorkManager.getInstance(context).isConnected()) {
				context.sendBroadcast(new Intent(apkFailAction));
			} else {
				adManager.startDownload(new ApkDownloadListener(this));
			}
		}
	}

	public final int getDownloadState() {
		return downloadState;
	}

	public final void cancelApkDownload() {
		adManager.cancelDownload();
	}

}
