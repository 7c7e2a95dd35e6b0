package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;

/**
 * The lock screen's list of pushed reminders (list 1029): PushMsgReceiver adds a row for
 * each "com.lf.remind.push.msg"; from the third on, the rows move into a scroll view. The list
 * itself is RemindToolView's; only the receiver differs.
 */
public class RemindSpecialToolView extends RemindToolView {

	public RemindSpecialToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	BroadcastReceiver register(Context context) {
		BroadcastReceiver receiver = new PushMsgReceiver(this);
		context.registerReceiver(receiver, new IntentFilter("com.lf.remind.push.msg"));
		return receiver;
	}
}
