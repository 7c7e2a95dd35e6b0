package com.fentalix.screensaver.view.saver.touch;

import android.graphics.Rect;

import com.fentalix.view.tools.anim.AnimationListener;

/**
 * Where an unlock drag ends, and what it does there: operation 1 opens the task, 2 the main
 * screen, anything else (-1 when the theme gives none) a plain unlock.
 */
public class UpRect {

	public static final int OPERATION_TO_TASK = 1;
	public static final int OPERATION_TO_MAIN = 2;

	private Rect rect;
	private int operation;

	public UpRect(int tx, int ty, int bx, int by, int operation, String id,
			AnimationListener listener) {
		rect = new Rect(tx, ty, bx, by);
		this.operation = operation;
	}

	public boolean contains(float x, float y) {
		return rect.contains((int) x, (int) y);
	}

	public int getOperation() {
		return operation;
	}
}
