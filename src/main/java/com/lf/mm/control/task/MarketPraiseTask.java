/*
 * Runs a praise task for a target app named by the task intent's "package" extra. If that app is
 * installed, it opens its details page in the first market from the "platform" extra that is
 * installed on the device. With SDK_INT above 14 it stores a TaskRecord with the open time in the
 * static pendingPraise, and stop() later posts the result only if at least timeoutMillis passed.
 * Otherwise a PraiseFallbackWatcher thread watches the market. A target app that is not installed
 * is re-dispatched as type "102" through TaskDispatcher.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MarketPraiseTask extends TaskBase {
	
	/**
	 * Maps platform keys, as they appear in the platform extra, to market package names; unknown
	 * keys have no entry and are skipped.
	 */
	private static final Map appPackages;
	/**
	 * 20 * 1000 = 20000 ms; both stop() and InstallWatcher use it as the minimum time.
	 */
	long timeoutMillis = 20 * 1000;
	TaskCallback listener;
	/**
	 * This field is static, so all instances share one pending praise, and a later start2 replaces
	 * it. stop() acts only when its own task is that same object.
	 */
	static TaskRecord pendingPraise;
    
    static {
    	appPackages = new HashMap();
    	appPackages.put("wdj", "com.wandoujia.phoenix2");
    	appPackages.put("qq", "com.tencent.android.qqdownloader");
    	appPackages.put("360", "com.qihoo.appstore");
    	appPackages.put("baidu", "com.baidu.appsearch");
    	appPackages.put("goapk", "cn.goapk.market");
    	appPackages.put("hiapk", "com.hiapk.marketpho");
    	appPackages.put("91", "com.dragon.android.pandaspace");
    }
    
    public MarketPraiseTask(Context context2) {
		super(context2);
	}
    
    public static boolean hasInstalledMarket(Context context, TaskItem task) {
    	// Without a "package" extra the result is false, whatever markets are installed.
    	if (task.getTaskEntry().getIntent().getStringExtra("package") != null) {
    		String[] markets = parsePlatforms(task);
    		Intent intent = new Intent();
    		intent.setAction("android.intent.action.MAIN");
    		intent.addCategory("android.intent.category.APP_MARKET");
    		List marketInstalledList = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
    		String[] installedMarkets;
    		if (marketInstalledList != null) {
    			installedMarkets = new String[marketInstalledList.size()];
    			for (int i = 0; i < installedMarkets.length; i++) {
    				installedMarkets[i] = ((ResolveInfo) marketInstalledList.get(i)).activityInfo.packageName;
    			}
    		} else {
    			installedMarkets = new String[0];
    		}
    		int i = 0;
    		// Example: platform "qq|360" with only the 360 market installed: "qq" maps to a
    		// package not in the list, then "360" matches, and the method returns true.
    		for (int i2 = markets.length; i < i2; i++) {
        		String marketPackage = (String) appPackages.get(markets[i]);
    			if (marketPackage != null) {
    				for (String installedMarket : installedMarkets) {
    					if (marketPackage.equals(installedMarket)) {
    						return true;
    					}
    				}
    			}
    		}
    		return false;
    	}
    	return false;
    }
	
	private static String[] parsePlatforms(TaskItem task) {
		String platform = task.getTaskEntry().getIntent().getStringExtra("platform");
		if (platform != null) {
			// Only the whole string is trimmed, so "qq| 360" yields " 360", which has no map
			// entry.
			platform = platform.trim();
		}
    	if (platform == null) {
    		return new String[0];
    	}
    	// Splits on a literal pipe; an empty extra gives one empty element, which start2 skips.
    	return platform.split("\\|");
	}

	@Override
	public final void setCallback(TaskCallback callback) {
		this.listener = callback;
	}

	@Override
	public final void start2() {
		int i = 0;
		String appPackage = this.taskInfo.getTaskEntry().getIntent().getStringExtra("package");
		if (appPackage != null) {
			this.taskInfo.setPackageName(appPackage);
			// The package is stored on the task and read back, so later checks use whatever
			// getPackageName returns.
			appPackage = this.taskInfo.getPackageName();
			boolean appInstalled = PushUtils.isAppInstalled(this.context, appPackage);
			
			if (appInstalled) {
				boolean marketInstalled = false;
				String[] platforms = parsePlatforms(this.taskInfo);
				int length = platforms.length;
	
				while (i < length) {
					String platform = platforms[i];
					// Empty elements, such as the middle one in "qq||360", are skipped.
					if (platform != null && !"".equals(platform)) {
						String appPackage1 = (String) appPackages.get(platform);
						if (appPackage1 != null) {
							// marketInstalled keeps its last value across elements; only a known,
							// installed market makes it true, and the loop then returns.
							marketInstalled = PushUtils.isAppInstalled(this.context, appPackage1);
						}
	
						if (marketInstalled) {
							Uri localUri = Uri.parse("market://details?id=" + appPackage);
							Intent localIntent = new Intent();
							localIntent.setData(localUri);
							// Restricting the intent to the market's package opens the details
							// page in that market, not in whichever handler the system picks.
							localIntent.setPackage(appPackage1);
							this.context.startActivity(localIntent.setFlags(268435456));
							if (Build.VERSION.SDK_INT > 14) {
								// Remember when the market was opened; the reward is checked in stop()
								TaskRecord task = new TaskRecord(this);
								task.task = this.taskInfo;
								task.timestamp = SaveTime.getInstance(this.context).getCurrentTime();
								// stop() reads this record and compares its timestamp with the
								// current time.
								pendingPraise = task;
								return;
							}
							
							// The watcher is given, in order, the market package it watches, the
							// platform key and the target package.
							PraiseFallbackWatcher pw = new PraiseFallbackWatcher(this, appPackage1, platform, appPackage);
							pw.start();
			
							return;
						}
					}
	
					++i;
				}
			} else {
				Toast.makeText(this.context, "\u5e94\u7528\u672a\u5b89\u88c5\uff0c\u6b63\u5728\u91cd\u65b0\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
				// The same task, retyped to "102", is started again through a new dispatcher with
				// this task's listener.
				this.taskInfo.setTypeId("102");
				TaskDispatcher dispatcher = new TaskDispatcher(this.context);
				dispatcher.initTask(this.taskInfo);
				dispatcher.setListener(this.listener);
				dispatcher.start();
			}
		}
	}

	@Override
	public final void stop() {
		// The check uses reference equality, so only the TaskItem instance that start2 stored
		// qualifies.
		if (Build.VERSION.SDK_INT > 14 && pendingPraise != null && pendingPraise.task == this.taskInfo) {
			Handler handler = new Handler(Looper.getMainLooper());
			// Only report the task when the user stayed in the market long enough
			if (SaveTime.getInstance(this.context).getCurrentTime() - pendingPraise.timestamp >= this.timeoutMillis) {
				IncomeManager.getInstance(this.context).postTaskResult(pendingPraise.task, new PraiseCallback(this,handler));
			} else {
				handler.post(new ReviewHintNotifier(this));
			}
		}
	}
}
