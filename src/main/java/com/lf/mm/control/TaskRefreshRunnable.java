/*
 * Runs 30 seconds after each time tick to decide whether tasks need a refresh.
 */
package com.lf.mm.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.controler.tools.NetWorkManager;

final class TaskRefreshRunnable implements Runnable {
	private TaskControlManager manager;
	private final Context appContext;

	TaskRefreshRunnable(TaskControlManager manager,
			Context appContext) {
		this.manager = manager;
		this.appContext = appContext;
	}

	@Override
	public final void run() {
		// The first run only marks the manager ready.
		if (!manager.ready) {
			manager.ready = true;
		} else {			
			if (!manager.dataLoaded && manager.ready) {
				manager.addListener(null);
			}
			
			if(NetWorkManager.getInstance(appContext).getNetworkType() != 0){
				long current = System.currentTimeMillis();
				if(manager.lastRefreshTime == -1){
					SharedPreferences p1 = appContext.getSharedPreferences("spf_task_info", 
							Context.MODE_PRIVATE);
					manager.lastRefreshTime = p1.getLong("spf_task_key_last_refresh_time", -1);
				}
				// 超过2小时则重新刷新任务
				if (current - manager.lastRefreshTime > 2*60*60*1000) {
					manager.dataLoaded = false;
					manager.refreshed = false;
					manager.addListener(null);
				}
			}
		}
	}
}
