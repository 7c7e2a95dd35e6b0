package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The lock screen's list of other apps' notices: one row per app (NoticeReceiver fills it from
 * "screen_saver_software_notice"); from the third app on, the rows move into a scroll view.
 */
public class RemindToolView extends LinearLayout {

	Map itemViews = new HashMap();
	LinearLayout itemLayout;

	int messageCount;
	private BroadcastReceiver receiver;

	public RemindToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		itemLayout = this;
		receiver = register(context);
	}

	/**
	 * Registers and returns the receiver that adds this list's rows.
	 */
	BroadcastReceiver register(Context context) {
		BroadcastReceiver receiver = new NoticeReceiver(this);
		context.registerReceiver(receiver, new IntentFilter("screen_saver_software_notice"));
		return receiver;
	}

	/**
	 * Called with the number of rows shown, once a new row is added.
	 */
	void onMessageAdded(int count) {
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (receiver == null) {
			receiver = register(getContext());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetachedFromWindow();
	}
}
