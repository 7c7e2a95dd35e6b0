/*
 * Screen-saver activity that keeps the task manager in step with the screen. Before launch it
 * makes sure task data will load and switches to the current resource path. On resume it moves to
 * the next task and reloads its icon, either when the screen is off or when two screen-on resumes
 * come close together.
 */
package com.lf.mm.activity.content;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.lf.mm.control.TaskCallback;
import com.lf.mm.control.TaskControlManager;
import com.fentalix.screensaver.controler.content.ContentPaths;
import com.fentalix.screensaver.controler.tools.ResourceChangeNotifier;
import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;
import com.umeng.analytics.MobclickAgent;

public class MMScreenSaverActivity extends GlobalScreenActivity {
	/**
	 * Time of the previous screen-on resume, -1 until one has happened; only the screen-on branch
	 * of onResume updates it.
	 */
	private long lastResumeTime =-1;
	@Override
	public void beforeLaunch() {
		Log.i("uuu", "----------beforeLaunch");
		if (!TaskControlManager.getInstance(this).isDataLoaded()) {
			TaskControlManager.getInstance(this).addListener((TaskCallback) null);
			TaskControlManager.getInstance(this).setVisible(true);
		}
		String resourcePath = ContentPaths.getCurrentResourcePath(this);
		// Listeners are told only when the path actually changes, so repeated launches with the
		// same resources send nothing.
		if (!resourcePath.equals(getResourcePath())) {
			setResourcePath(resourcePath);
			ResourceChangeNotifier.getInstance().notifyChanged(getResourcePath());
		} 
	}

	public void onCreate(Bundle paramBundle) {
		Log.i("uuu", "-----MMScreenSaverActivity-----onCreate");
		// Obtains the task manager singleton before the base onCreate runs; the returned instance
		// is not kept.
		TaskControlManager.getInstance(this);
		super.onCreate(paramBundle);
	}

	protected void onDestroy() {
		Log.i("uuu", "----------onDestroy");
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		Log.i("uuu", "----------onResume   "+pm.isScreenOn());
		if (!pm.isScreenOn()) {// 隐藏页面唤醒
			if (TaskControlManager.getInstance(this).isDataLoaded()) {
				TaskControlManager.getInstance(this).selectNextTask();
				TaskControlManager.getInstance(this).loadIcon();
			}
			MobclickAgent.onEvent(this, "task_enter_screenView");
		}else
		{
			long time = System.currentTimeMillis();
			// Advances only if the previous screen-on resume was under 900 ms ago. Resumes at
			// 10000 and 10500 ms differ by 500, so the task moves on; a gap of 900 or more only
			// records the new time.
			if((lastResumeTime != -1) && (time - lastResumeTime < 900))
			{
				if (TaskControlManager.getInstance(this).isDataLoaded()) {
					TaskControlManager.getInstance(this).selectNextTask();
					TaskControlManager.getInstance(this).loadIcon();
				}
				MobclickAgent.onEvent(this, "task_enter_screenView");
			}
			lastResumeTime = time;
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onStop() {
		Log.i("uuu", "----------onStop");

		super.onStop();
	}

}
