package com.lf.mm.control.task;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the unread messages of the SMS inbox for the SMS completion conditions, and reads them
 * again whenever the SMS store changes while registered.
 */
public final class SmsReader {
	private static final Uri INBOX = Uri.parse("content://sms/inbox");
	private SmsListCallback listener;
	private ContentObserver observer;
	private final Context context;

	public SmsReader(Context context) {
		this.context = context;
	}

	public final void setListener(SmsListCallback listener) {
		this.listener = listener;
	}

	public final void register(Context context) {
		if (observer == null) {
			observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
				@Override
				public void onChange(boolean selfChange) {
					loadUnreadSms();
				}
			};
			context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
		}
	}

	public final void unregister(Context context) {
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	public final void loadUnreadSms() {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(INBOX, new String[] { "address", "body" },
					"read = ?", new String[] { "0" }, "date desc");
			while (cursor != null && cursor.moveToNext()) {
				SmsRecord record = new SmsRecord(this);
				record.setSender(cursor.getString(0));
				record.setBody(cursor.getString(1));
				list.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (listener != null) {
			listener.onListLoaded(list);
		}
	}
}
