/*
 * Owns one ad's cached info file and its APK download. requestAd sets adId, then either downloads
 * the info XML (finished by AdInfoDownloadListener) or answers from the cached file. readAdInfo,
 * startDownload, isApkDownloaded and installAdIfNeeded all re-read that cached file, so adId must
 * first be set by requestAd or setAdId. As the DownloadCallback for the APK, it logs statistics
 * and forwards each event to the listener passed to startDownload. onInstall records the installed
 * package against the ad id for JustListenAdUninstall.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Context;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadCallback;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.DownloadTaskFactory;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.StoragePaths;
import com.fentalix.tool.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public final class AdManager implements DownloadCallback {

	/**
	 * The layout is <dataDir>/.entrydata/.ad/<adId>/<adId>. AdController stores the ad's images in
	 * the parent folder, next to this file.
	 */
	protected final File getAdInfoFile() {
		File file = null;
		String adFolderPath = new StoragePaths().getDataDir(context) + "/.entrydata/.ad/" + adId;
		file = new File(adFolderPath + "/" + adId);
		return file;
	}

	/**
	 * 1000*60*60*24 = 86,400,000 ms. requestAd treats a cached file younger than this as fresh.
	 */
	private static long cacheDurationMs = 1000 * 60 * 60 * 24; // 1 day

	private String adId;
	Context context;
	private boolean autoDownload = true;
	private DownloadListener2 downloadListener;
	String statKey;
	private MultiFunDownload downloader;
	
	
	public AdManager(Context context) {
		this.context = context;
		statKey = context.getString(ResourceUtil
				.getStringId(context, "module_ggtj"));
	}

	/**
	 * The listener is replaced on every call. When no cached info can be read, no download starts
	 * and the previous downloader (or null) is returned.
	 */
	public final MultiFunDownload startDownload(DownloadListener2 downloadListener) {
		this.downloadListener = downloadListener;
		AdInfo adinfo = readAdInfo();
		if (adinfo != null) {
				downloader = DownloadTaskFactory.getInstance(context).createDownload(adinfo.getApkUrl());
				downloader.setAutoDownload(autoDownload);
				downloader.setCallback(AdManager.this);
				downloader.start();
		}
		return downloader;
	}
	
	public final void cancelDownload() {
		if(downloader != null)downloader.cancel();
	}

	/**
	 * A missing file yields null, and so does an empty parse; only the first parsed ad is used.
	 */
	public final AdInfo readAdInfo() {
		AdInfo adinfo = null;
		String adFolderPath = new StoragePaths().getDataDir(context) + "/.entrydata/.ad/" + adId;
		File file = new File(adFolderPath + "/" + adId);
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				List<?> ads = com.lf.mm.control.money.PushUtils.parseAds(in);
				if (ads != null && !ads.isEmpty()) {
					adinfo = (AdInfo) ads.get(0);
				}
			} finally {
				com.lf.mm.control.money.PushUtils.closeQuietly(in);
			}
		} catch (FileNotFoundException e) {
		}
		return adinfo;
	}

	public final void setAdId(String id) {
		adId = id;
	}

	/**
	 * The cache is used when it is fresh, or when it is stale and the device is offline; otherwise
	 * a new download is made. For a file saved 25 hours ago, the request goes to the network when
	 * online and the stale copy is read when offline. A missing file is always requested, even
	 * offline, and a failed download then calls back with null.
	 */
	public final void requestAd(String id, final AdResultCallback callback) {
		DataCollector.getInstance(context).logInfoEvent(statKey, id, "getadinfo");
		adId = id;
		File file = getAdInfoFile();
		boolean response1stCache = file.exists() && file.lastModified() + cacheDurationMs > System.currentTimeMillis();
		if (!response1stCache && (!file.exists() || NetWorkManager.getInstance(context).isConnected())) {
			DownloadRequest request = new DownloadRequest();
			request.overwrite = true;
			request.name = "DaHandle:" + id;
			request.id = id;
			request.url = "http://203.0.113.10/EntranceReturn/getAd.xml?id=" + id;
			// The download overwrites the cache file itself, which also resets its lastModified
			// time for the next freshness check.
			request.path = getAdInfoFile().toString();
			DownloadManager.getInstance(context).download(request, new AdInfoDownloadListener(this, callback));

		} else {
			callback.onResult(readAdInfo(), this);
		}

	}

	// ====================================DownloadCallback

	@Override
	public final void onDownloadOver(int type, DownloadRequest request,
			InputStream is) {
		// Statistics are logged here before each event is passed on to the listener from
		// startDownload, if there is one.
		if (type == -3) {
			DataCollector.getInstance(context).logEvent(statKey, adId, "downover");
			DataCollector.getInstance(context);
			new StringBuilder(String.valueOf(adId)).append("_ggxzcg");
		}
		if (downloadListener != null)
			downloadListener.onDownloadOver(type, request, is);
	}

	@Override
	public final void onDownloadPause(DownloadRequest request) {
		if (downloadListener != null)
			downloadListener.onDownloadPause(request);
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request, int process) {
		if (downloadListener != null)
			downloadListener.onDownloadRefresh(request, process);
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
		DataCollector.getInstance(context).logEvent(statKey, adId, "downstart");
		DataCollector.getInstance(context);
		new StringBuilder(String.valueOf(adId))
				.append("_ggxz");
		if (downloadListener != null)
			downloadListener.onDownloadStart(request);
	}

	/**
	 * The preference key "package:<name>" has the same form as the data string of a
	 * package-removed broadcast, which lets JustListenAdUninstall find the ad id again.
	 */
	@Override
	public final void onInstall(DownloadRequest request) {
		DataCollector.getInstance(context).logEvent(statKey, adId, "downinstalled");
		DataCollector.getInstance(context);
		new StringBuilder(String.valueOf(adId)).append(
				"_ggaz");
		AdInfo installedAd = readAdInfo();
		if (installedAd == null)
			return;
		String packageName =  installedAd.getPackageName();
		//记录
		context.getSharedPreferences("lf_myad_installation_log", Context.MODE_PRIVATE)
				.edit()
				.putString("package:"+packageName, adId)
				.commit();
		

		if (NetWorkManager.getInstance(context).isConnected()) {
			AdInfo adInfo = readAdInfo();
			if(null != adInfo){
				DataCollector.getInstance(context);
				adInfo.getName();
				adInfo.getPackageName();
			}
		}

	}

	@Override
	public final void onStartActivity(DownloadRequest request) {
		DataCollector.getInstance(context).logEvent(
				context.getString(ResourceUtil.getStringId(context, "module_ggjh")),
				adId, "jh");
	}
	
	/**
	 * The expected APK file is <apkDir>/<md5 of the APK URL>.apk. The result depends on
	 * PushUtils.isApkFile for that path.
	 */
	public final boolean isApkDownloaded() {
		if (adId != null) {
			AdInfo adInfo = readAdInfo();
			if (null != adInfo) {
				String apkPath = new StringBuilder()
						.append(new StoragePaths().getApkDir(context))
						.append(File.separator)
						.append(com.lf.mm.control.money.PushUtils.md5(adInfo.getApkUrl()))
						.append(".apk").toString();
				return com.lf.mm.control.money.PushUtils.isApkFile(context, apkPath);
			}
		}
		return false;
	}
	
	/**
	 * An install is started only when the stored file at the path used by isApkDownloaded passes
	 * isApkFile; otherwise nothing happens.
	 */
	public final void installAdIfNeeded() {
		if (adId != null) {
			AdInfo adInfo = readAdInfo();
			if (null != adInfo) {
				String apkPath = new StringBuilder()
						.append(new StoragePaths().getApkDir(context))
						.append(File.separator)
						.append(com.lf.mm.control.money.PushUtils.md5(adInfo.getApkUrl()))
						.append(".apk").toString();
				if (com.lf.mm.control.money.PushUtils.isApkFile(context, apkPath)) {
					if (NetWorkManager.getInstance(context).isConnected()) {
						DataCollector.getInstance(context);
						adInfo.getName();
						adInfo.getPackageName();
					}
					com.lf.mm.control.money.PushUtils.installApk(context, apkPath);
				}
			}
		}
	}
	
	
}
