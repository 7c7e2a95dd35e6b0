package com.fentalix.screensaver.view.saver.core;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fentalix.screensaver.controler.tools.ResourceChangeNotifier;
import com.fentalix.screensaver.view.saver.SaverIconManager;
import com.fentalix.screensaver.view.saver.touch.UpRect;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.AnimationListener;
import com.lf.view.tools.settings.SettingsManager;

import java.io.File;

/**
 * The full-screen lock screen. Before it shows, beforeLaunch() picks the theme path; a change of
 * theme (ResourceChangeNotifier) loads that theme into the SaverView. A drag that matches one of
 * the theme's touch rects unlocks: operation 1 submits the banner task and opens the task screen,
 * operation 2 opens the app, anything else is a plain unlock, after which the after-unlock page
 * may follow ("screen_unlock").
 */
public class GlobalScreenActivity extends Activity implements AnimationListener,
		ResourceChangeNotifier.ChangeListener {

	private String resourcePath;
	private SaverView saverView;
	private ImageView iconView;

	public void beforeLaunch() {
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(ResourceUtil.getLayoutId(this, "saver_activity_screen"));
		saverView = (SaverView) findViewById(ResourceUtil.getViewId(this, "saver_view"));
		saverView.setScreen(this);
		iconView = (ImageView) findViewById(ResourceUtil.getViewId(this, "saver_task_icon"));
		SaverIconManager.getInstance(this).attach(iconView);
		ResourceChangeNotifier.getInstance().addListener(this);
		beforeLaunch();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		beforeLaunch();
	}

	@Override
	public void onResourceChanged(String path) {
		if (path != null && path.length() > 0) {
			resourcePath = path;
			saverView.load(path, this);
		}
	}

	/**
	 * Ends the lock screen with the operation of the touch rect that the drag ended in, playing the
	 * theme's unlock.mp3 while the setting "screen_unlock_voice" is on.
	 */
	public void unlock(int operation) {
		if (SettingsManager.getInstance(this).getBoolean("screen_unlock_voice")) {
			MediaPlayer sound = MediaPlayer.create(getApplicationContext(),
					Uri.fromFile(new File(resourcePath, "unlock.mp3")));
			if (sound != null) {
				sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer player) {
						player.release();
					}
				});
				sound.start();
			}
		}
		if (operation == UpRect.OPERATION_TO_TASK) {
			sendBroadcast(new Intent("lf.unlock.action.TO_TASK"));
			Intent task = new Intent();
			task.setClassName(this, "com.lf.mm.activity.content.TaskActivity");
			task.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(task);
		} else if (operation == UpRect.OPERATION_TO_MAIN) {
			sendBroadcast(new Intent("lf.unlock.action.TO_LH_MAIN"));
			Intent main = getPackageManager().getLaunchIntentForPackage(getPackageName());
			if (main != null) {
				startActivity(main);
			}
		} else {
			sendBroadcast(new Intent("lf.unlock.action.nomarl"));
			sendBroadcast(new Intent("screen_unlock"));
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// The lock screen is left only by unlocking.
	}

	@Override
	protected void onDestroy() {
		ResourceChangeNotifier.getInstance().removeListener(this);
		SaverIconManager.getInstance(this).detach(iconView);
		super.onDestroy();
	}
}
