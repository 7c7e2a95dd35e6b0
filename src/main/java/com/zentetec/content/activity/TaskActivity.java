/*
 * Shows the user's balance and task cards and rebuilds them on every resume. onResume clears the
 * container, compares the platform's pending task with the saved currentTaskId, shows the current
 * task (or a no-task card) with showTask and, when a pending task is kept, a second card with
 * showNextTask plus a delayed refresh. Income broadcasts reach the activity through IncomeReceiver
 * and the handler only while resumed is true; refreshIncome and refreshDelayed drive the balance
 * animation. currentTaskId is saved and restored across recreation so the pending-task comparison
 * still works.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.View.Callback;
import com.lf.mm.activity.content.View.TaskItemView;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.broadcast.BroadcastAction;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.model.Balance;
import com.lf.mm.control.share.ShareHelper;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;
import com.zentetec.content.view.TaskDetailView;
import com.zentetec.content.view.TaskItemView2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.DecimalFormat;
import java.util.List;

import app.view.tools.ToastHelper;

public class TaskActivity extends Activity implements View.OnClickListener {
	Context context;
	TextView incomeText;
	RelativeLayout taskContainer;
	TaskItemView currentView;
	TaskItemView nextView;
	ToastHelper toaster;
	WaitDialog progressDialog;

	/**
	 * Extra string of the task last shown; onResume reads it to decide whether the "多盟"
	 * wait-dialog handling applies.
	 */
	private String taskType;

	/**
	 * ID of the task last shown; onResume keeps the platform's pending task only when its ID
	 * equals this.
	 */
	String currentTaskId;
	/**
	 * Set by refreshIncome: currentIncome holds the total, lastIncome the added part, and
	 * tempIncome starts at 0 before the balance animation is posted.
	 */
	double tempIncome;
	double lastIncome;
	double currentIncome;
	/**
	 * Always two decimals: 12.5 formats as "12.50" and 3.456 as "3.46".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
	/**
	 * True between onResume and onPause; IncomeReceiver checks it before messaging the handler.
	 */
	boolean resumed = false;

	/**
	 * Receives message 111 from IncomeReceiver and the delayed runnables posted by this activity.
	 */
	Handler handler = new TaskMessageHandler(this);

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver incomeReceiver = new IncomeReceiver(this);

	/**
	 * Adds the empty-state card to the container and wires its text_i_know view to
	 * KnowClickListener.
	 */
	void showNoTaskView() {
		View view = View.inflate(this,
				ResourceUtil.getLayoutId(this, "ssmm_item_task_no_task"), null);
		view.findViewById(ResourceUtil.getViewId(this, "text_i_know"))
				.setOnClickListener(new KnowClickListener(this));
		taskContainer.addView(view);
	}

	void showTask(TaskInfo info) {
		taskType = info.getExtra();
		// The null check creates the "多盟" wait dialog once and reuses it on later calls.
		if ("多盟".equals(taskType) && progressDialog == null) {
			progressDialog = new WaitDialog(
					context,
					context.getString(ResourceUtil.getStringId(context,
							"ssmm_check_task_situation")), true, false);
		}

		currentTaskId = info.getTaskId();
		// Types 3, 4 and 5 use TaskDetailView and every other type uses TaskItemView2.
		// showNextTask applies the same split, so keep the two in step.
		if (info.getTypeId() == 3 || info.getTypeId() == 5 || info.getTypeId() == 4) {
			currentView = new TaskDetailView(context, info);
		} else {
			currentView = new TaskItemView2(context, info);
			if ("多盟".equals(taskType)) {
				TaskItemView view = currentView;
				Callback listener = taskListener;
			}

		}
		// bindExpanded fills the full card, while showNextTask uses bindSimple for the incoming
		// card.
		currentView.bindExpanded();
		taskContainer.addView(currentView.getView());
	}

	/**
	 * Runs BalanceAnimator 50 ms later with the given highlight flag.
	 */
	void refreshDelayed(boolean hightlight) {
		handler.postDelayed(new BalanceAnimator(this, hightlight), 50L);
	}

	private Callback taskListener = new TaskListener(this);

	/**
	 * Shows the balance before the latest addition, e.g. a total of 12.50 with 0.30 added displays
	 * "¥ 12.20", then adds the pending task's simple card to the container.
	 */
	void showNextTask(TaskInfo info) {
		Balance balance = IncomeManager.getInstance(context).getRecordList();
		incomeText.setText("¥ "
				+ moneyFormat.format(balance.getTotalIncome() - balance.getAddedIncome()));
		if (info.getTypeId() == 3 || info.getTypeId() == 5 || info.getTypeId() == 4) {
			nextView = new TaskDetailView(context, info);
		} else {
			nextView = new TaskItemView2(context, info);
		}
		nextView.bindSimple();
		taskContainer.addView(nextView.getView());
	}

	// 新任务卡片缩小并移向当前任务位置
	void startMoveAnimation() {
		// Interpolators are not shared (false), and both parts last 1000 ms. The scale shrinks to
		// 11% around a pivot at 80% of the width on the top edge; the move uses the current card's
		// size, so a 500×200 card moves by x +400 and y -220.
		AnimationSet set = new AnimationSet(false);
		ScaleAnimation scale = new ScaleAnimation(1.0F, 0.11F, 1.0F, 0.11F,
				Animation.RELATIVE_TO_SELF, 0.8F, Animation.RELATIVE_TO_SELF, 0.0F);
		scale.setDuration(1000L);
		TranslateAnimation translate = new TranslateAnimation(0.0F,
				(int) (currentView.getView().getWidth() * 0.8), 0.0F,
				(int) (-currentView.getView().getHeight() * 1.1));
		translate.setDuration(1000L);
		// MoveAnimationListener is attached to the move part only and receives its animation
		// events.
		translate.setAnimationListener(new MoveAnimationListener(this));
		set.addAnimation(translate);
		set.addAnimation(scale);
		nextView.getView().startAnimation(set);
	}

	/**
	 * Clears the platform's pending task, reloads the balance, resets tempIncome to 0 and shows
	 * the total, then starts the balance animation without highlight.
	 */
	void refreshIncome() {
		TaskControlManager.getInstance(this);
		TaskControlManager.clearPlatformTask();
		Balance balance = IncomeManager.getInstance(this).getRecordList();
		currentIncome = balance.getTotalIncome();
		lastIncome = balance.getAddedIncome();
		tempIncome = 0.0;
		incomeText.setText("¥ " + moneyFormat.format(currentIncome));
		refreshDelayed(false);
	}

	/**
	 * Passes the result to the Umeng SSO handler registered for this request code; codes with no
	 * handler are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 将授权结果交给 SSO 处理 */
		SocializeConfig config = ShareHelper.getInstance(TaskActivity.this)
				.getSocialService().getConfig();
		UMSsoHandler ssoHandler = config.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Looks the back button up again by resource name and compares by identity, so only that
		// view finishes the activity.
		int id = ResourceUtil.getViewId(context, "image_head_back");
		if (v == findViewById(id)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_task"));
		context = this;
		toaster = new ToastHelper();
		MobclickAgent.onEvent(this, "task_enter_taskactivity");
		TaskControlManager.getInstance(this).updateContext(this);

		// The network type is sent as text, so a type of 1 is reported as "1".
		int type = NetWorkManager.getInstance(context).getNetworkType();
		MobclickAgent.onEvent(
				this,
				getString(ResourceUtil.getStringId(this,
						"task_activity_connection")), type + "");

		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		// A missing or empty "from" extra is counted as "lock".
		if (from == null || from.equals("")) {
			from = "lock";
		}

		MobclickAgent.onEvent(
				this,
				getString(ResourceUtil.getStringId(this,
						"task_activity_from_where")), from);

		incomeText = (TextView) findViewById(ResourceUtil.getViewId(this,
				"text_cur_income"));
		taskContainer = (RelativeLayout) findViewById(ResourceUtil.getViewId(
				this, "layout_task_info"));

		View backButton = findViewById(ResourceUtil.getViewId(context,
				"image_head_back"));
		backButton.setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastAction.incomeAddAction);
		registerReceiver(incomeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the current card is recycled here; onResume recycles both cards each time it runs.
		if (currentView != null) {
			currentView.recycle();
		}

		unregisterReceiver(incomeReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// From here until the next resume, income broadcasts are dropped by IncomeReceiver.
		resumed = false;
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		TaskControlManager.getInstance(this).initialize(this,
				savedInstanceState);
		// Reads the key written in onSaveInstanceState; the two key strings must match or the
		// pending-task comparison is lost.
		currentTaskId = savedInstanceState.getString("curTaskId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// When the shown task had the "多盟" extra and its view reports isDuomeng, the flag is
		// reset, the wait dialog is shown if it exists, and DismissTipRunnable runs 5 seconds
		// later; the cast expects the current card to be a TaskItemView2.
		if (taskType != null && "多盟".equals(taskType)) {
			TaskItemView2 taskItemView2 = (TaskItemView2) currentView;
			if (taskItemView2.isDuomeng()) {
				taskItemView2.resetDuomengFlag();
				// 显示提示
				if (progressDialog != null) {
					progressDialog.show();
				}
				// 设置延时关闭提示
				handler.postDelayed(new DismissTipRunnable(this), 5000L);

			}
		}

		resumed = true;
		// Every resume recycles the old cards and empties the container before rebuilding; without
		// this, each resume would stack another set of cards.
		if (currentView != null) {
			currentView.recycle();
		}
		if (nextView != null) {
			nextView.recycle();
		}
		taskContainer.removeAllViews();

		Balance balance = IncomeManager.getInstance(context).getRecordList();
		// Unlike refreshIncome and showNextTask, this shows the raw getIncome value without
		// moneyFormat.
		incomeText.setText("¥ " + balance.getIncome());

		TaskInfo next = null;

		TaskControlManager.getInstance(this);
		next = TaskControlManager.getPlatformCurrentTask();
		// Example: currentTaskId "a" with a pending task "a" keeps it and calls selectNextTask; a
		// pending "b", or a null currentTaskId, clears it and no second card is shown.
		if (next != null
				&& (currentTaskId == null || !currentTaskId.equals(next.getTaskId()))) {
			next = null;
			TaskControlManager.getInstance(this);
			TaskControlManager.clearPlatformTask();
		}

		if (next != null) {
			TaskControlManager.getInstance(this).selectNextTask();
		}

		if (next == null) {
			TaskInfo latest = TaskControlManager.getInstance(this)
					.getCurrentTask();
			if (latest != null && (latest.getTypeId() == 3 || latest.getTypeId() == 5)) {
				resumed = true;
			}
		}

		// Read after any selectNextTask call above; a null result leads to the empty-state card.
		TaskInfo curr = TaskControlManager.getInstance(this).getCurrentTask();

		if (curr == null) {
			showNoTaskView();
		} else {
			showTask(curr);
		}

		if (next != null) {
			showNextTask(next);

			// Each unfinished item of type "20" shows the sign-in-tomorrow toast once.
			for (TaskItem item : (List<TaskItem>) next.getTasks()) {
				if (item.getTypeId().equals("20") && item.isFinished() == false) {
					toaster.show(context, "体验完成，请次日签到", Toast.LENGTH_SHORT);
				}
			}
			// DelayedRefreshRunnable2 runs 400 ms later, and only when a second card was added.
			handler.postDelayed(new DelayedRefreshRunnable2(this), 400L);
		}
		// startWalls runs on every resume, whether or not a task is shown.
		TaskControlManager.getInstance(this).startWalls(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The manager writes its own state into outState before curTaskId is added.
		TaskControlManager.getInstance(this).restoreState(outState);
		outState.putString("curTaskId", currentTaskId);
	}
}
