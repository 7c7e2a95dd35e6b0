/*
 * Loads a theme folder into the view and turns a finished drag into an unlock. load() sets the
 * background, replaces the module animation and refills the touch rects. onDraw draws the modules
 * and schedules the next redraw. onTouchEvent remembers where a drag began and, on release, asks
 * the rects in list order for an operation and passes the first one found to the lock screen
 * activity.
 */
package com.fentalix.screensaver.view.saver.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.view.saver.touch.TouchRect;
import com.fentalix.view.tools.anim.AnimationListener;
import com.fentalix.view.tools.anim.AnimationManager;
import com.lf.mm.control.money.PushUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Draws an installed theme and reads its unlock gestures. A theme folder holds bg.png (the
 * background), screen.xml (the modules, drawn by AnimationManager) and rects.xml (the touch
 * rects, in screen pixels).
 */
public class SaverView extends View {

	/**
	 * Delay in milliseconds between redraws, so the modules are redrawn about once a second while
	 * the view is shown.
	 */
	private static final long REDRAW_DELAY = 1000;

	private GlobalScreenActivity screen;
	private AnimationManager animationManager;
	private ArrayList rects = new ArrayList();
	private float downX;
	private float downY;

	public SaverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setScreen(GlobalScreenActivity screen) {
		this.screen = screen;
	}

	void load(String path, AnimationListener listener) {
		// When bg.png cannot be decoded, the previous background stays in place.
		Bitmap background = BitmapFactory.decodeFile(path + "bg.png");
		if (background != null) {
			setBackgroundDrawable(new BitmapDrawable(getResources(), background));
		}
		animationManager = new AnimationManager();
		try {
			InputStream in = new FileInputStream(new File(path, "screen.xml"));
			try {
				animationManager.load(in, listener);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Cleared first so that no gesture of the previous theme survives; a missing rects.xml
		// leaves the list empty.
		rects.clear();
		try {
			InputStream in = new FileInputStream(new File(path, "rects.xml"));
			try {
				PushUtils.parseRects(in, rects, listener);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animationManager != null) {
			animationManager.draw(canvas);
		}
		postInvalidateDelayed(REDRAW_DELAY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			// Claiming the down event is what makes the view receive the matching up event.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && screen != null) {
			for (Object object : rects) {
				Integer operation = ((TouchRect) object).match(downX, downY, event.getX(),
						event.getY());
				if (operation != null) {
					screen.unlock(operation.intValue());
					return true;
				}
			}
		}
		return true;
	}
}
