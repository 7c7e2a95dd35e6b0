package com.lf.mm.activity.tools;

import android.graphics.Bitmap;

/**
 * Receives the picture that PhotoPicker got.
 */
public interface BitmapListener {

	void onBitmapLoaded(Bitmap bitmap);
}
