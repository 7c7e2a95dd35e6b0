package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Holds the icon of the current task for the lock screen, and shows it in the lock screen's icon
 * view while one is attached.
 */
public class SaverIconManager {

	private static SaverIconManager instance;

	private Bitmap icon;
	private ImageView iconView;

	public static synchronized SaverIconManager getInstance(Context context) {
		if (instance == null) {
			instance = new SaverIconManager();
		}
		return instance;
	}

	public void setIcon(Bitmap bitmap) {
		icon = bitmap;
		if (iconView != null) {
			iconView.setImageBitmap(bitmap);
		}
	}

	public void attach(ImageView view) {
		iconView = view;
		if (icon != null) {
			view.setImageBitmap(icon);
		}
	}

	public void detach(ImageView view) {
		if (iconView == view) {
			iconView = null;
		}
	}
}
