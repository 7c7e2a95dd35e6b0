package com.lf.remind.message;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The lock screen's list of pushed reminders (list 1029): RemindSpecialToolView$1 adds a row for
 * each "com.lf.remind.push.msg"; from the third on, the rows move into a scroll view.
 */
public class RemindSpecialToolView extends LinearLayout {

	Map itemViews = new HashMap();
	LinearLayout itemLayout;

	private int messageCount;
	private RemindSpecialToolView$1 receiver;

	public RemindSpecialToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		itemLayout = this;
		receiver = new RemindSpecialToolView$1(this);
		context.registerReceiver(receiver, new IntentFilter("com.lf.remind.push.msg"));
	}

	static int access$6500(RemindSpecialToolView view) {
		return ++view.messageCount;
	}

	/**
	 * Called with the number of reminders shown, once a new one is added.
	 */
	void onMessageAdded(int count) {
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDetachedFromWindow() {
		getContext().unregisterReceiver(receiver);
		super.onDetachedFromWindow();
	}
}
