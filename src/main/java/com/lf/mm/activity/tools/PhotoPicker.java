/*
 * Process-wide picker holding one pending BitmapListener: pickPhoto stores it and opens the crop
 * screen from the application context, and addPhoto later hands it a non-null bitmap.
 */
package com.lf.mm.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lf.mm.activity.content.ScreenShotActivity;

/**
 * Picks an avatar: opens the crop screen (ScreenShotActivity) and hands the cropped picture to the
 * listener that asked for it.
 */
public final class PhotoPicker {

	private static PhotoPicker instance;

	private final Context context;

	private BitmapListener listener;

	private PhotoPicker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PhotoPicker getInstance(Context context) {
		if (instance == null) {
			instance = new PhotoPicker(context);
		}
		return instance;
	}

	public void pickPhoto(BitmapListener listener) {
		this.listener = listener;
		Intent intent = new Intent(context, ScreenShotActivity.class);
		// Needed because an application context, not an activity, starts the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void addPhoto(Bitmap bitmap) {
		// Cleared before the call, so each pick is delivered at most once and a null bitmap still
		// ends it.
		BitmapListener pending = listener;
		listener = null;
		if (pending != null && bitmap != null) {
			pending.onBitmapLoaded(bitmap);
		}
	}
}
