// Stand-in for the RefreshableView pull-to-refresh library (its names are the obfuscated ones the
// app calls): a vertical layout whose header, from its helper, grows as the content is pulled
// down while the content is at its top. Past the arrived height a release starts the refresh;
// d() ends it and the header returns to its normal height. No network.
package com.wangjie.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wangjie.refreshableview.a.a;

public class RefreshableView extends LinearLayout {
	public static final int STATE_NORMAL = 33;
	public static final int STATE_NOT_ARRIVED = 34;
	public static final int STATE_ARRIVED = 35;
	public static final int STATE_REFRESHING = 36;

	private a helper;
	private View header;
	private int originHeight;
	private int normalHeight;
	private int refreshingHeight;
	private int arrivedHeight;
	private int state = STATE_NORMAL;
	private float downY;
	private float downX;
	private boolean pulling;
	private final int touchSlop;

	public RefreshableView(Context context) {
		this(context, null);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Sets the helper and adds its header on top, measured for the default heights. */
	public void a(a helper) {
		this.helper = helper;
		if (header != null)
			removeView(header);
		header = helper.a();
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		originHeight = header.getMeasuredHeight();
		addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		if (helper.b()) {
			normalHeight = 0;
			refreshingHeight = originHeight;
			arrivedHeight = originHeight;
		}
		setHeaderHeight(normalHeight);
		state = STATE_NORMAL;
	}

	/** The header's measured height. */
	public int b() {
		return originHeight;
	}

	public void c(int height) {
		normalHeight = height;
		setHeaderHeight(height);
	}

	public void b(int height) {
		refreshingHeight = height;
	}

	public void a(int height) {
		arrivedHeight = height;
	}

	/** Ends a refresh. */
	public void d() {
		setHeaderHeight(normalHeight);
		changeState(STATE_NORMAL);
	}

	public int getState() {
		return state;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (header == null || state == STATE_REFRESHING)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			if (dy > touchSlop && dy > Math.abs(event.getX() - downX) && !contentCanScrollUp())
				pulling = true;
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (header == null || state == STATE_REFRESHING)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel, so the header follows with some resistance
			int height = normalHeight + (int) Math.max(0, (event.getY() - downY) / 2);
			setHeaderHeight(height);
			changeState(height >= arrivedHeight ? STATE_ARRIVED : STATE_NOT_ARRIVED);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (state == STATE_ARRIVED) {
				setHeaderHeight(refreshingHeight);
				changeState(STATE_REFRESHING);
			} else {
				setHeaderHeight(normalHeight);
				changeState(STATE_NORMAL);
			}
			return true;
		}
		return false;
	}

	private void changeState(int newState) {
		if (state != newState) {
			state = newState;
			helper.a(newState);
		}
	}

	private void setHeaderHeight(int height) {
		if (header == null)
			return;
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
	}

	// True when any shown view below the header can still scroll up
	private boolean contentCanScrollUp() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != header && canScrollUp(child))
				return true;
		}
		return false;
	}

	private static boolean canScrollUp(View view) {
		if (view.getVisibility() != VISIBLE)
			return false;
		if (view.canScrollVertically(-1))
			return true;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i)))
					return true;
			}
		}
		return false;
	}
}
