package com.fentalix.view.tools.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.view.tools.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel that shows its current item between the one before and the one after. Dragging it up by
 * a row's height moves to the next item, down to the previous one. A cyclic wheel goes round from
 * the last item to the first; a plain one stops at either end. Each change of the current item is
 * told to the changing listeners.
 */
public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 3;

	private WheelTextAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
	private float lastY;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}

	public void setViewAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = adapter.getItemsCount() - 1;
		}
		showItems();
	}

	public WheelTextAdapter getViewAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		showItems();
	}

	public void addChangingListener(WheelChangeListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the items goes round on a cyclic wheel and is ignored on a plain one.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			currentItem = index;
			showItems();
			for (WheelChangeListener listener : changingListeners) {
				listener.onChanged(this);
			}
		}
	}

	private void showItems() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			int index = cyclic ? (i % count + count) % count : i;
			TextView item = adapter.getItem(index < 0 || index >= count ? 0 : index, this);
			if (index < 0 || index >= count) {
				item.setText("");
			} else if (i != currentItem) {
				item.setAlpha(0.4f);
			}
			addView(item);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
			int rowHeight = Math.max(1, getChildAt(0).getHeight());
			float distance = lastY - event.getY();
			if (Math.abs(distance) >= rowHeight) {
				lastY = event.getY();
				setCurrentItem(currentItem + (distance > 0 ? 1 : -1));
			}
		}
		return true;
	}
}
