/*
 * Receives a loaded task icon, stores it on the manager for getIconBitmap, and passes the same
 * bitmap to the screen saver icon manager.
 */
package com.lf.mm.control;

import android.graphics.Bitmap;

import com.lf.view.tools.imagecache.ImageLoadCallback;
import com.fentalix.screensaver.view.saver.SaverIconManager;

final class IconLoadCallback implements ImageLoadCallback {
	private TaskControlManager manager;
	
	IconLoadCallback(TaskControlManager om) {
		this.manager = om;
	}

	@Override
	public final void onLoaded(final Bitmap bitmap, final Object tag) {
		manager.icon = bitmap; 
		SaverIconManager.getInstance(TaskControlManager.appContext).setIcon(bitmap);
	}
}
