/*
 * Main-thread handler that turns each load result into list and empty-state updates on the
 * ExchangeHistory screen, whose dialog, records, adapter and views it changes directly.
 */
package com.lf.mm.activity.content.exchange;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Applies the history loads on the main thread: 0 failed, 1 a page of records, 2 the first page
 * reloaded, 3 nothing found.
 */
final class ExchangeHistoryHandler extends Handler {

	private final ExchangeHistory history;

	ExchangeHistoryHandler(ExchangeHistory history) {
		this.history = history;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every result code first closes the loading dialog.
		history.loadingDialog.dismiss();
		switch (msg.what) {
		case 0:
			history.listView.onLoadComplete();
			// A failure shows the fail view only while no records are listed; loaded rows stay.
			if (history.records.size() == 0) {
				history.noDataView.setVisibility(View.GONE);
				history.failView.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			List list = (List) msg.obj;
			history.failView.setVisibility(View.GONE);
			history.noDataView.setVisibility(View.GONE);
			if (list != null)
				history.records.addAll(list);
			history.adapter.notifyDataSetChanged();
			history.listView.onLoadComplete();
			// Fewer than 100 new records, such as 40, or none ends the history.
			if (list == null || list.size() < 100)
				history.listView.setNoMoreData(true);
			break;
		case 2:
			history.listView.onRefreshComplete();
			break;
		case 3:
			history.failView.setVisibility(View.GONE);
			history.noDataView.setVisibility(View.VISIBLE);
			history.listView.setNoMoreData(true);
			break;
		}
	}
}
