package com.fentalix.controler.tools.entry;

import android.content.Context;

import com.lf.controler.tools.download.DownloadPathUtil;

/**
 * Folders of the entry library: its data (entry lists, ad info) and the downloaded APKs.
 */
public class StoragePaths {

	public String getDataDir(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * The folder where MultiFunDownload saves APKs by default.
	 */
	public String getApkDir(Context context) {
		return DownloadPathUtil.getApkDir(context);
	}
}
