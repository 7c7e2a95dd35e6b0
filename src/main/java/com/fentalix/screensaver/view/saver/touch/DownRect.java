package com.fentalix.screensaver.view.saver.touch;

import android.graphics.Rect;

import com.fentalix.view.tools.anim.AnimationListener;

/**
 * Where an unlock drag starts: top-left (tx, ty), bottom-right (bx, by), in screen pixels.
 */
public class DownRect {

	private Rect rect;

	public DownRect(int tx, int ty, int bx, int by, AnimationListener listener) {
		rect = new Rect(tx, ty, bx, by);
	}

	public boolean contains(float x, float y) {
		return rect.contains((int) x, (int) y);
	}
}
