/*
 * Pre-draw listener that removes itself on its first call and returns false, which cancels that
 * one drawing pass.
 */
package com.lf.view.tools.textimage;

import android.view.ViewTreeObserver;

final class TextImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	private TextImageView view;

	TextImagePreDrawListener(TextImageView view) {
		this.view = view;
	}

	@Override
	public final boolean onPreDraw() {
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
