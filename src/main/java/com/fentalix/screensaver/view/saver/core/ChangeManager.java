package com.fentalix.screensaver.view.saver.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.screensaver.controler.content.ContentPaths;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.tools.ResourceChangeNotifier;

/**
 * Follows theme changes for the whole application: when a theme has been installed
 * ("screen_set_finish"), the open lock screens are told to show the current theme.
 */
public class ChangeManager {

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ResourceChangeNotifier.getInstance().notifyChanged(
					ContentPaths.getCurrentResourcePath(context));
		}
	};

	public void init(Context context) {
		context.getApplicationContext().registerReceiver(receiver,
				new IntentFilter(ResourceManager.ACTION_SET_FINISH));
	}
}
