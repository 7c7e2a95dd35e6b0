/*
 * Holds the in-memory list of package names that PackageRecord persists. On the first getInstance
 * call the stored names are used as they are. If none are stored yet, it scans the installed
 * packages, keeps those without the system flag, records them through PackageRecord and uses them
 * as the baseline. addPackage updates both the file and memory, and isPackageAdded answers from
 * memory.
 */
package com.lf.dbutil.tool.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lf.mm.control.money.PushUtils;

import java.util.ArrayList;
import java.util.List;

public final class PackageTracker {
	private static PackageTracker instance;
	private List packages;
	public Context context;

	private PackageTracker(Context ctx) {
		context = ctx;
		packages = new ArrayList();

		// An empty record, including one produced by an unreadable file, triggers a full rescan.
		List list = PackageRecord.getInstance(context).getPackageNames();
		if (list.size() == 0) {
			scanInstalledPackages(context);
		} else {
			packages = list;
		}
	}

	public static PackageTracker getInstance(Context ctx) {
		if (instance == null) {
			instance = new PackageTracker(ctx);
		}
		return instance;
	}

	private void scanInstalledPackages(Context ctx) {
		List tmpPackages = new ArrayList();
		AppDataModel dataModel;
		final PackageManager packageManager = ctx.getPackageManager();
		List<PackageInfo> packageInfoList = packageManager
				.getInstalledPackages(0);
		for (int i = 0; i < packageInfoList.size(); i++) {
			PackageInfo packageInfo = packageInfoList.get(i);
			// Only the model's packageName is used later; the label, version and icon loaded here
			// are not kept.
			dataModel = new AppDataModel(this);
			CharSequence appName = packageInfo.applicationInfo
					.loadLabel(packageManager);
			dataModel.packageName = packageInfo.packageName;
			String appVersion = packageInfo.versionName;
			int appVersionCode = packageInfo.versionCode;
			Drawable appIcon = packageInfo.applicationInfo
					.loadIcon(packageManager);

			// skip system apps
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				tmpPackages.add(dataModel);
			}
		}

		for (int j = 0; j < tmpPackages.size(); ++j) {
			dataModel = (AppDataModel) tmpPackages.get(j);
			packages.add(dataModel.packageName);
		}

		// Passes the live list; PackageRecord skips names it already holds.
		PackageRecord.getInstance(context).addPackages(packages);
	}

	public void addPackage(String packageName) {
		PushUtils.logInfo("开始添加包名");
		
		PackageRecord.getInstance(context).addPackage(packageName);
		packages.add(packageName);
	}

	public boolean isPackageAdded(String packageName) {
		boolean isAdded = false;
		// Null or empty names are never reported as added.
		if (packageName != null && !packageName.equals("") && packages != null)
			isAdded = packages.contains(packageName);

		return isAdded;
	}
}
