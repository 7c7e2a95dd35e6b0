/*
 * Recharge screen with a phone tab and a pay tab, each showing order-form items loaded through
 * ExchangeManager. onCreate builds the views, shows a wait dialog and sends two order-form
 * requests that share one ExchangeDataCallback. Tab clicks recolour the two tab headers and swap
 * the matching view into contentLayout. Each tab view is built on first display and reused after
 * that. A retry listener and a Handler both hold this activity.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import app.view.tools.ToastHelper;
import com.lf.mm.activity.content.exchange.ExchangeHistory;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.view.tools.RequestFailView;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;
import com.zentetec.content.view.ExchangeView;
import com.zentetec.content.view.PayExchangeView;

import java.util.ArrayList;

/**
 * 
 * @Description 充值中心
 */
public class ExchangeActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate and used for every resource lookup, so it is null before
	 * onCreate runs.
	 */
	Context context;
	/**
	 * Built on first display; items are passed only when the view is created, not on later visits.
	 */
	ExchangeView phoneView;
	private PayExchangeView payView;

	LinearLayout contentLayout;
	RequestFailView requestFailView;
	WaitDialog loadingDialog;
	/**
	 * Raw lists that onCreate replaces with empty ones before any request is sent.
	 */
	ArrayList phoneItems;
	ArrayList payItems;

	Handler handler = new ExchangeHandler(this);

	/**
	 * Requests order-form types "1" and "3"; both requests report to the same callback object.
	 */
	final void registerDataListeners() {
		ExchangeDataCallback callback = new ExchangeDataCallback(this);
		ExchangeManager.getInstance(context).loadOrderForm("1", callback);
		ExchangeManager.getInstance(context).loadOrderForm("3", callback);
	}

	/**
	 * Static form of the phone-tab path that takes the activity explicitly; unlike onClick it does
	 * not return early on an empty item list.
	 */
	static void showPhoneTab(ExchangeActivity activity) {
		activity.contentLayout.removeAllViews();
		if (activity.phoneView == null) {
			activity.phoneView = new ExchangeView(activity.context);
			activity.phoneView.showExchangeItems(activity.phoneItems);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		activity.contentLayout.addView(activity.phoneView, params);
		activity.findViewById(ResourceUtil.getViewId(activity.context, "tab_phone"))
				.setBackgroundResource(
						ResourceUtil.getColorId(activity.context, "app_style_white"));
		activity.findViewById(ResourceUtil.getViewId(activity.context, "tab_pay"))
				.setBackgroundResource(
						ResourceUtil.getColorId(activity.context,
								"ssmm_activity_content_bg"));
		activity.loadingDialog.dismiss();
	}

	/**
	 * Identifies the clicked view by reference, comparing it against each id's findViewById
	 * result.
	 */
	public void onClick(View v) {
		if (v == findViewById(ResourceUtil.getViewId(context,
				"image_head_back"))) {
			finish();
		} else if (v == findViewById(ResourceUtil.getViewId(context, "tab_phone"))) {
			findViewById(ResourceUtil.getViewId(context, "tab_phone"))
					.setBackgroundResource(
							ResourceUtil.getColorId(context, "app_style_white"));
			findViewById(ResourceUtil.getViewId(context, "tab_pay"))
					.setBackgroundResource(
							ResourceUtil.getColorId(context,
									"ssmm_activity_content_bg"));
			// The tab colours have already changed, but with no items the content and the wait
			// dialog are left as they were.
			if (phoneItems == null || phoneItems.size() == 0) {
				return;
			}
			contentLayout.removeAllViews();
			if (phoneView == null) {
				phoneView = new ExchangeView(context);
				phoneView.showExchangeItems(phoneItems);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			contentLayout.addView(phoneView, params);
			this.loadingDialog.dismiss();
		} else if (v == findViewById(ResourceUtil.getViewId(context, "tab_pay"))) {

			findViewById(ResourceUtil.getViewId(context, "tab_phone"))
					.setBackgroundResource(
							ResourceUtil.getColorId(context,
									"ssmm_activity_content_bg"));
			findViewById(ResourceUtil.getViewId(context, "tab_pay"))
					.setBackgroundResource(
							ResourceUtil.getColorId(context, "app_style_white"));
			if (payItems == null || payItems.size() == 0) {
				return;
			}
			// Clearing first keeps contentLayout down to one tab view at a time.
			contentLayout.removeAllViews();
			if (payView == null) {
				payView = new PayExchangeView(context);
				payView.setItems(payItems);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			contentLayout.addView(payView, params);
			this.loadingDialog.dismiss();
		} else if (v == findViewById(ResourceUtil.getViewId(context,
				"include_mainactivity_exchange_image_history"))) {
			Intent intent = new Intent(context, ExchangeHistory.class);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtil.getLayoutId(this,
				"m_activity_exchange"));
		context = this;
		loadingDialog = new WaitDialog(context,
				this.context.getString(ResourceUtil.getStringId(context,
						"exchange_mian_wait_message")), true, false);
		new ToastHelper();

		contentLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(
				context, "layout_exchange_content"));

		requestFailView = (RequestFailView) findViewById(ResourceUtil
				.getViewId(context,
						"include_mainactivity_exchange_layout_fail"));
		// The failure view starts hidden; its retry listener holds this activity.
		requestFailView.setVisibility(View.GONE);
		requestFailView.setOnRetryListener(new ExchangeRefreshListener(this));

		findViewById(
				ResourceUtil.getViewId(context, "image_head_back"))
				.setOnClickListener(this);
		findViewById(ResourceUtil.getViewId(context, "tab_phone"))
				.setOnClickListener(this);
		findViewById(ResourceUtil.getViewId(context, "tab_pay"))
				.setOnClickListener(this);
		findViewById(
				ResourceUtil.getViewId(context,
						"include_mainactivity_exchange_image_history"))
				.setOnClickListener(this);
		phoneItems = new ArrayList();
		payItems = new ArrayList();
		// The dialog is shown before the requests go out; only the tab display paths dismiss it.
		loadingDialog.show();
		registerDataListeners();
	}
}
