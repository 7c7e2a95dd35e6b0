/*
 * Activity listing the user's exchange records, which it requests from ExchangeManager in pages of
 * 100. pageIndex works as an in-flight lock: loadRecords and reloadFirstPage return at once while
 * it is 0 or more, and ExchangeHistoryCallback and ExchangeHistoryFirstPageCallback set it back to
 * -1 when their request ends. The callbacks report to the UI by sending messages to handler, and
 * ExchangeHistoryCallback skips all of this once active is false. Retry and a return to a failed
 * or empty screen both go through loadRecords.
 */
package com.lf.mm.activity.content.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.easemob.helpdeskdemo.ui.LoginActivity;
import com.lf.mm.activity.content.adapter.ExchangeHistoryAdapter;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.view.tools.AutoListView;
import com.lf.mm.view.tools.RequestFailView;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;
import app.view.tools.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ExchangeHistory extends Activity implements
		android.view.View.OnClickListener {
	/**
	 * The adapter is built over this same list in onCreate; the list must exist before loadRecords
	 * runs, because that method reads its size.
	 */
	ArrayList records;
	ExchangeHistoryAdapter adapter;
	private ImageView backImage;
	WaitDialog loadingDialog;
	ToastHelper errorTipHelper;
	AutoListView listView;
	RequestFailView failView;
	View noDataView;
	/**
	 * -1 means no request is pending; any other value blocks further loads until a callback resets
	 * it.
	 */
	int pageIndex;
	Handler handler;
	/**
	 * ExchangeHistoryCallback ignores results once this is false.
	 */
	boolean active;

	public ExchangeHistory() {
		pageIndex = -1;
		adapter = null;
		handler = new ExchangeHistoryHandler(this);
		active = true;
	}

	/**
	 * The page number comes from how many records are loaded. With none it is page 0; otherwise it
	 * is (size - 1) / 100 + 2, so 1 to 100 records ask for page 2 and 101 records ask for page 3.
	 */
	final void loadRecords() {
		if (pageIndex >= 0)
			return;
		if (records.size() == 0)
			pageIndex = 0;
		else
			pageIndex = (records.size() - 1) / 100 + 2;
		ExchangeManager.getInstance(this).requestExchangeList(pageIndex, 100,
				new ExchangeHistoryCallback(this));
	}

	// Reloads the list starting from the first page
	static void reloadFirstPage(ExchangeHistory history) {
		// Uses the same pageIndex lock as loadRecords, so neither one starts while the other's
		// request is still pending.
		if (history.pageIndex >= 0)
			return;
		history.pageIndex = 1;
		ExchangeManager.getInstance(history).requestExchangeList(
				history.pageIndex, 100,
				new ExchangeHistoryFirstPageCallback(history));
	}

	@Override
	public void onClick(View view) {
		if (backImage == view)
			finish();
		else if (view.getId() == ResourceUtil.getViewId(this,
				"ssmm_exchange_history_btn_contact")) {
			// Opens the chat screen with the session user's details. getUser() must return a user,
			// because each of the five lookups dereferences it.
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("title", "兑换咨询");
			String s = (new StringBuilder(String
					.valueOf(SessionManager.getInstance(this).getUser().getChatAccount())))
					.toString();
			String s1 = (new StringBuilder(String
					.valueOf(SessionManager.getInstance(this).getUser().getNickname())))
					.toString();
			String s2 = (new StringBuilder(String
					.valueOf(SessionManager.getInstance(this).getUser().getTrueName())))
					.toString();
			String s3 = (new StringBuilder(String
					.valueOf(SessionManager.getInstance(this).getUser().getPhone())))
					.toString();
			String s4 = (new StringBuilder(String
					.valueOf(SessionManager.getInstance(this).getUser().getDescription())))
					.toString();
			intent.putExtra("message_from", s);
			intent.putExtra("password", "<chat-password>");
			intent.putExtra("userId", getString(ResourceUtil.getStringId(this,
					"ease_customer_account")));
			intent.putExtra("message_to", "duihuan");
			intent.putExtra("userNickname", s1);
			intent.putExtra("trueName", s2);
			intent.putExtra("phone", s3);
			intent.putExtra("description", s4);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(ResourceUtil.getLayoutId(this,
				"ssmm_activity_exchange_history"));
		loadingDialog = new WaitDialog(this, "正在获取兑换的记录...",
				true, true);
		errorTipHelper = new ToastHelper();
		backImage = (ImageView) findViewById(ResourceUtil.getViewId(this,
				"exchange_history_image_back"));
		backImage.setOnClickListener(this);
		listView = (AutoListView) findViewById(ResourceUtil.getViewId(this,
				"exchange_history_list"));
		listView.setNoMoreData(false);
		listView.setOnLoadMoreListener(new ExchangeHistoryLoadMoreListener(
				this));
		noDataView = findViewById(ResourceUtil.getViewId(this,
				"ssmm_exchange_history_layout_nodata"));
		failView = (RequestFailView) findViewById(ResourceUtil.getViewId(this,
				"ssmm_exchange_history_layout_fail"));
		failView.setOnRetryListener(new ExchangeHistoryRetryListener(this));
		findViewById(
				ResourceUtil.getViewId(this,
						"ssmm_exchange_history_btn_contact"))
				.setOnClickListener(this);
		// The wait dialog is shown before the first request; onResume later checks isShowing so
		// that it does not start a second load.
		loadingDialog.show();
		records = new ArrayList();
		adapter = new ExchangeHistoryAdapter(this, 0, records);
		listView.setAdapter(adapter);
		loadRecords();
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy, so callbacks that arrive afterwards leave the UI alone.
		active = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reload on return only if the last attempt failed or found nothing,
		// and no load is already running.
		if (!loadingDialog.isShowing()
				&& (failView.getVisibility() == View.VISIBLE || noDataView
						.getVisibility() == View.VISIBLE)) {
			loadingDialog.show();
			loadRecords();
		}
	}
}
