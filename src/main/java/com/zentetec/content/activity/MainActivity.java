/*
 * Home screen with a collapsible head showing total income and balance above a task list, plus a
 * menu that opens other screens. Income is loaded by registering a RegisterCallback with
 * IncomeManager; the refreshing flag and lastRefreshTime record that load. Scrolling the task list
 * calls resizeHead, which shrinks the head and its income text in proportion. A broadcast receiver
 * redraws income and the task list on income or user-data events. Pressing back twice within 800
 * ms exits.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.tools.ToastHelper;
import com.lf.mm.activity.content.IncomeDetailActivity;
import com.lf.mm.activity.content.InviteFriendActivity;
import com.lf.mm.activity.content.SettingsActivity;
import com.lf.mm.control.broadcast.BroadcastAction;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.money.model.Balance;
import com.fentalix.tool.ResourceUtil;
import com.zentetec.content.view.TaskListView;
import com.wangjie.refreshableview.RefreshableView;

/**
 * 
 * @Description 应用首页
 */
public class MainActivity extends Activity implements View.OnClickListener {

	RefreshableView refreshView;
	TaskListView incomeTabView;
	View tabContent;
	RelativeLayout headLayout;
	/**
	 * Clamp range for the head height in pixels, set in onCreate from 50 dp and 190 dp.
	 */
	int minHeight, maxHeight;
	/**tab头部总高度*/
	int headHeight;
	private ToastHelper toast;

	Context context;
	/**
	 * Set by refreshIncome and cleared by finishRefresh; while true, changeIncome does nothing.
	 */
	boolean refreshing;
	private long lastRefreshTime;
	/**
	 * Static, so every MainActivity instance in the process shares the last back-press time.
	 */
	private static long lastBackPressTime = 0;
	Handler handler = new MainHandler(this);
	/**
	 * -1 marks "not measured yet"; the first resizeHead stores the original pixel size so later
	 * scaling starts from it rather than compounding.
	 */
	float incomeTextSize = -1.0F;

	/**
	 * Both actions are handled the same way; the receiver is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastAction.incomeAddAction)) {
				updateIncomeDisplay();
				incomeTabView.showTaskList();
			} else if (intent.getAction().equals("com.lf.linghua.user.data.refresh")) {
				updateIncomeDisplay();
				incomeTabView.showTaskList();
			}
		}
	};

	/**
	 * Reads the Balance held by IncomeManager, showing the total as-is and the balance after a
	 * "余额:" label.
	 */
	final void updateIncomeDisplay() {
		Balance balance = IncomeManager.getInstance(context).getRecordList();
		((TextView) findViewById(ResourceUtil.getViewId(context,
				"tv_all_income"))).setText(String.valueOf(balance.getTotalIncome()));
		TextView balanceIncome = (TextView) findViewById(ResourceUtil
				.getViewId(context, "tv_balance_income"));
		String yue = "余额" + ":";
		balanceIncome.setText(yue + balance.getBalance());
	}

	/**
	 * The result argument is ignored; only the refreshing flag is cleared.
	 */
	static void finishRefresh(MainActivity activity, boolean result) {
		activity.refreshing = false;
	}

	// 随列表滚动调整头部高度，并按比例缩放总收入文字
	static void resizeHead(MainActivity activity) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.headLayout
				.getLayoutParams();
		// The list header's top goes negative as the list scrolls up, shrinking the head: with
		// headHeight 570 px and top -300, height is 270, then clamped into [minHeight, maxHeight].
		layoutParams.height = activity.headHeight + activity.tabContent.getTop();
		if (layoutParams.height < activity.minHeight) {
			layoutParams.height = activity.minHeight;
		}
		if (layoutParams.height > activity.maxHeight) {
			layoutParams.height = activity.maxHeight;
		}
		activity.headLayout.setLayoutParams(layoutParams);
		// The extra labels show only when the head is at full height.
		if (layoutParams.height < activity.maxHeight) {
			activity.findViewById(ResourceUtil.getViewId(activity.context, "tv_1"))
					.setVisibility(View.GONE);
			activity.findViewById(ResourceUtil.getViewId(activity.context,
					"tv_balance_income")).setVisibility(View.GONE);
		} else {
			activity.findViewById(ResourceUtil.getViewId(activity.context, "tv_1"))
					.setVisibility(View.VISIBLE);
			activity.findViewById(ResourceUtil.getViewId(activity.context,
					"tv_balance_income")).setVisibility(View.VISIBLE);
		}
		TextView incomeView = (TextView) activity.findViewById(ResourceUtil
				.getViewId(activity.context, "tv_all_income"));
		if (activity.incomeTextSize == -1.0F) {
			activity.incomeTextSize = incomeView.getTextSize();
		}
		// The guard avoids dividing by zero; ratio height/headHeight scales margin and text: 285
		// of 570 gives a 5 px top margin and half the base size, never below 60 px.
		if (activity.headHeight > 0 && layoutParams.height > 0) {
			LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) incomeView
					.getLayoutParams();
			textParams.topMargin = (int) (10.0F * ((float) layoutParams.height / activity.headHeight));
			incomeView.setLayoutParams(textParams);
			float textSize = activity.incomeTextSize;
			incomeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(
					(float) layoutParams.height / activity.headHeight * textSize, 60.0F));
		}
	}

	/**
	 * Skipped while a refresh is running; within 5000 ms of the last refreshIncome it registers
	 * again, otherwise it only redraws from IncomeManager's current Balance.
	 */
	public void changeIncome() {
		if (refreshing) {
			return;
		}
		if (System.currentTimeMillis() - lastRefreshTime < 5000) {
			refreshIncome();
		} else {
			updateIncomeDisplay();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == findViewById(ResourceUtil.getViewId(this, "image_setting"))) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (v == findViewById(ResourceUtil.getViewId(this,
				"layout_menu_exchange"))) {
			startActivity(new Intent(this, ExchangeActivity.class));
		} else if (v == findViewById(ResourceUtil.getViewId(this,
				"layout_menu_friends"))) {
			startActivity(new Intent(this, InviteFriendActivity.class));
		} else if (v == findViewById(ResourceUtil.getViewId(this,
				"layout_menu_red_envelope"))) {
			startActivity(new Intent(this, UserInfoActivity.class));
		} else if (v == findViewById(ResourceUtil.getViewId(this,
				"layout_menu_detail"))) {
			startActivity(new Intent(this, IncomeDetailActivity.class));
		} else if (v == findViewById(ResourceUtil.getViewId(context,
				"tv_all_income"))) {
			startActivity(new Intent(this, IncomeDetailActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtil
				.getLayoutId(this, "m_activity_main"));
		context = this;

		findViewById(ResourceUtil.getViewId(this, "image_menu")).setVisibility(
				View.GONE);
		findViewById(ResourceUtil.getViewId(this, "image_setting"))
				.setOnClickListener(this);
		findViewById(
				ResourceUtil.getViewId(this, "layout_menu_exchange"))
				.setOnClickListener(this);
		findViewById(
				ResourceUtil.getViewId(this, "layout_menu_friends"))
				.setOnClickListener(this);
		findViewById(
				ResourceUtil
						.getViewId(this, "layout_menu_red_envelope"))
				.setOnClickListener(this);
		findViewById(ResourceUtil.getViewId(this, "layout_menu_detail"))
				.setOnClickListener(this);
		findViewById(ResourceUtil.getViewId(this, "layout_tab_task"))
				.setOnClickListener(this);// 任务
		findViewById(ResourceUtil.getViewId(this, "layout_tab_sign"))
				.setVisibility(View.GONE);// 签到
		findViewById(ResourceUtil.getViewId(context, "tv_all_income"))
				.setOnClickListener(this);
		minHeight = PushUtils.dipToPx(this.context, 50.0F);
		maxHeight = PushUtils.dipToPx(this.context, 190.0F);
		// Full head height equals maxHeight, so the unscrolled head sits at its largest size.
		headHeight = PushUtils.dipToPx(this.context, 190.0F);
		headLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(
				context, "layout_head"));
		// The income load starts before the task list is built and attached.
		refreshIncome();
		incomeTabView = new TaskListView(context);
		RelativeLayout contentLayout = (RelativeLayout) findViewById(ResourceUtil
				.getViewId(context, "layout_tab_content"));
		// This header's top is what resizeHead reads when the scroll listener fires.
		tabContent = incomeTabView.getHeaderView();
		incomeTabView.getListView().setOnScrollListener(
				new TabScrollListener(this));

		contentLayout.addView(incomeTabView);
		refreshView = (RefreshableView) findViewById(ResourceUtil.getViewId(
				context, "main_refresh_view"));
		// Pull-to-refresh on the outer view reports through HeaderRefreshCallback.
		refreshView.a(new HeaderRefreshCallback(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastAction.incomeAddAction);
		filter.addAction("com.lf.linghua.user.data.refresh");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Called when the income could not be loaded. This screen has no book view to hide, so the
	 * head keeps showing the last known income.
	 */
	void showBooks(boolean show) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result = false;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // The absolute gap is compared with 800 ms; the stored time updates on every
                // press, so each press is measured against the one before it.
                long timeD = Math.abs(currentTime - lastBackPressTime);
                lastBackPressTime = currentTime;
                if (timeD < 800){
                    if (toast != null)
                        toast.cancel();
                    finish();
                }
                if (toast == null)
                    toast = new ToastHelper();
                toast.show(this, "连续点击退出程序", 0);
                // The back key is always consumed here: the toast is shown even after finish(),
                // and other keys fall through to the default handling.
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

	/**
	 * Marks a refresh as running, registers a new callback with IncomeManager, then stamps the
	 * time that changeIncome compares against.
	 */
	public void refreshIncome() {
		refreshing = true;
		IncomeManager.getInstance(context).registerListener(
				new RegisterCallback(this));
		lastRefreshTime = System.currentTimeMillis();
	}
}
