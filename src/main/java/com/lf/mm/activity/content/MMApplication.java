/*
 * Application object that runs in every process of the app but does its setup only in the main
 * one, whose process name equals the package name. There it starts the tool and info helpers,
 * loads any waiting APKs, and creates the change manager and income singleton. It then opens
 * keep-alive, broadcasts a launch action and configures the chat SDK with the stored customer app
 * key.
 */
package com.lf.mm.activity.content;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.easemob.chat.EMChat;
import com.easemob.helpdeskdemo.DemoHelper;
import com.easemob.helpdeskdemo.utils.HelpDeskPreferenceUtils;
import com.lf.controler.tools.ToolInitializer;
import com.lf.dbutil.tool.app.PackageTracker;
import com.lf.mm.control.money.IncomeManager;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.controler.content.ApkLoader;
import com.fentalix.screensaver.controler.content.ContentPaths;
import com.fentalix.screensaver.controler.tools.NDKApplication;
import com.fentalix.screensaver.view.saver.core.ChangeManager;

import java.io.File;

public class MMApplication extends NDKApplication {
	public ChangeManager mChangemanager;

	/**
	 * Broadcasts the launch action so receivers registered for it learn the application has
	 * started; onCreate calls it right after opening keep-alive.
	 */
	public void afterKeepALive() {
		Log.i("uuu", "----复活！！！！！！！！！！！！");
		Intent localIntent = new Intent("com.lf.linghua.action_application_launch");
		sendBroadcast(localIntent);
	}

	/**
	 * Finds the process name by matching this process id among the running app processes, and
	 * returns null when no entry matches.
	 */
	public String getCurProcessName(Context context) {
		int pid = Process.myPid();
		for(RunningAppProcessInfo info : ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses())
			if(info.pid == pid) 
				return info.processName;
		return null;
	}

	public void init() {
	}

	public void onCreate() {
		String here = getCurProcessName(this);
		String packName = getPackageName();
		Log.i("uuu", "----onCreate");
		// The base onCreate runs in every process, before the main-process check below.
		super.onCreate();
		// 只在主进程中初始化
		if((here == null) || (!here.equals(packName)))
		{
			return;
		}
		new ToolInitializer(this);
		InforCenter.init(this);

		String apkUri = ContentPaths.getApkDir(this);
		File apkFile = new File(apkUri);
		// APKs are loaded only when the directory exists and holds at least one entry.
		if (apkFile.exists()) {
			// 如果存在需要加载才加载
			if(apkFile.list().length > 0)
				ApkLoader.loadAll(this);
		}
		
		mChangemanager = new ChangeManager();
		mChangemanager.init(this);
		IncomeManager.getInstance(this);
		openKeepAlive();
		afterKeepALive();
		PackageTracker.getInstance(this);
		String customerAppkey = HelpDeskPreferenceUtils.getInstance(getApplicationContext()).getSettingCustomerAppkey(this);
		EMChat.getInstance().setAppkey(customerAppkey);
		// 初始化
		DemoHelper.getInstance().init(getApplicationContext());
	}
}
