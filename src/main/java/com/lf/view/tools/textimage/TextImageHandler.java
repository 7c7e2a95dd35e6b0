/*
 * Handles the view's first message by building a TextImageAdapter from the view's settings and
 * width, installing it, and then registering a one-shot pre-draw listener.
 */
package com.lf.view.tools.textimage;

import android.os.Handler;
import android.os.Message;
import android.view.ViewTreeObserver;

final class TextImageHandler extends Handler {

	private TextImageView view;

	TextImageHandler(TextImageView view) {
		super();
		this.view = view;
	}

	@Override
	public final void handleMessage(Message m) {
		// This runs on the looper after TextImageView's constructor returns, so the attribute
		// fields are already set.
		TextImageAdapter adapter = new TextImageAdapter(view.getContext(), view.textMargin, view.imageMargin, view.defaultImage, view.getWidth(), view.items, view.textStyle);
		view.setAdapter(adapter);
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnPreDrawListener(new TextImagePreDrawListener(view));
	}

};
