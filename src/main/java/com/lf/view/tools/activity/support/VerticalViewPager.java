/*
 * Instantiates all of the adapter's pages when it is set, measures each child to the pager's exact
 * size and stacks the children by index, then shows one page by scrolling to currentItem times the
 * height. That index is the only page state; setCurrentItem, swipes, layout and the saved state
 * all read or write it.
 */
package com.lf.view.tools.activity.support;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager whose pages, each as large as the pager, are stacked from top to bottom. A swipe up of
 * more than a quarter of the height goes to the next page, a swipe down to the previous one; the
 * IndexCallback hears each change of page.
 */
public class VerticalViewPager extends ViewGroup {

	private BasePagerAdapter adapter;
	private IndexCallback indexCallback;
	private int currentItem;
	private float downY;

	public VerticalViewPager(Context context) {
		super(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BasePagerAdapter adapter) {
		removeAllViews();
		this.adapter = adapter;
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.instantiateItem(this, i);
		}
		currentItem = 0;
		scrollTo(0, 0);
	}

	public BasePagerAdapter getAdapter() {
		return adapter;
	}

	public void setIndexCallback(IndexCallback indexCallback) {
		this.indexCallback = indexCallback;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		// Out-of-range or unchanged indexes return early, so the callback fires only on a real
		// page change; with no adapter every call is ignored.
		if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
			return;
		}
		currentItem = item;
		// Before the first layout getHeight() is 0, so this scroll lands at 0, but onLayout
		// re-applies currentItem times the real height.
		scrollTo(0, item * getHeight());
		if (indexCallback != null) {
			indexCallback.onIndexChanged(item);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans i*height to (i+1)*height; with a height of 800, page 2 spans 1600 to
			// 2400.
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
		scrollTo(0, currentItem * height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float distance = downY - event.getY();
			// Integer quarter: with a height of 1000 a swipe must exceed 250 pixels, up to go
			// forward or down to go back.
			if (distance > getHeight() / 4) {
				setCurrentItem(currentItem + 1);
			} else if (distance < -getHeight() / 4) {
				setCurrentItem(currentItem - 1);
			}
		}
		// Consuming ACTION_DOWN is what lets the later ACTION_UP reach this method.
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = currentItem;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// Only the index is restored; the next layout pass scrolls to it and the callback is not
		// told.
		currentItem = saved.position;
	}

	/**
	 * The current page, kept across a re-creation of the screen.
	 */
	public static class SavedState extends View.BaseSavedState {

		public static final Parcelable.Creator CREATOR = ParcelableCompat
				.newCreator(new SavedStateCreator());

		int position;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
		}
	}
}
