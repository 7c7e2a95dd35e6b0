/*
 * Shows the day's task list with a footer that totals tomorrow's income. onCreate binds the views
 * and registers a receiver for income changes. It then builds the footer, with an ad when the ad
 * class is present, and calls showTaskList, which runs loadTasks. loadTasks either renders the
 * data TaskControlManager already holds or shows a wait dialog and registers a callback for when
 * data arrives. refreshTaskList merges the banner task, the task list and reward rows from the
 * latest task, then recomputes the footer income. An income broadcast runs the same path again.
 */
package com.lf.mm.activity.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.tools.ToastHelper;
import com.baidu.appx.BDBannerAd;
import com.lf.mm.activity.content.adapter.TaskListAdapter3;
import com.lf.mm.control.broadcast.BroadcastAction;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.view.tools.NoTaskView;
import com.lf.mm.view.tools.RequestFailView;
import com.lf.mm.view.tools.WaitDialog;
import com.lf.mm.control.TaskControlManager;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewTaskListActivity extends QuickActivity implements View.OnClickListener {
	
	// 标题栏的返回按钮.
	private View backButton;
	/**
	 * Replaced by a new adapter on every refreshTaskList call.
	 */
	private TaskListAdapter3 adapter;
	// 任务列表显示框
	private ListView listView;
	//  页尾明日收益显示
	private TextView incomeText;
	// 加载的dialog
	WaitDialog loadingDialog;
	// 失败或无数据时要显示的内容
	RelativeLayout messageLayout;
	// 广告相关
	static String bannerAdTag = "AppX_BannerAd";
	/**
	 * Static, so the ad is shared across instances of this activity; onDestroy clears it only when
	 * it was built with that instance's context.
	 */
	private static BDBannerAd bannerAd;
	/**
	 * 传给任务列表适配器的Handler
	 */
	private Handler handler = new TaskListHandler(this);
	/**
	 * 收益变化的广播接收者
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 当奖励加机时的广播  重新计算明日收益
			if(intent.getAction().equals(BroadcastAction.incomeAddAction)){
				// An income change first rebuilds the manager's display list, then reloads the
				// tasks so the list and the footer total both reflect the new reward.
				PushUtils.logInfo("----收益改变   重新计算   明日收益----");
				TaskControlManager.getInstance(context).buildDisplayList();
				showTaskList();
			}
		}
	};
	/**
	 * activity是否还处于活动状态
	 */
	boolean active = true;

	/**
	 * Must run before showTaskList, because refreshTaskList writes to incomeText, which is
	 * assigned only here; the footer is added to the list whether or not the ad is set up.
	 */
	private void initBanner() {
		View view = LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "ssmm_layout_banner"), null);
		// 设置点击监听
		View tLayout = view.findViewById(ResourceUtil.getViewId(
				this, "layout_tomorry"));
		tLayout.setOnClickListener(new TomorrowIncomeClickListener(this));
		
		incomeText  = (TextView) view.findViewById(ResourceUtil.getViewId(this, "layout_text_task_income"));
		
		// 如果存在百度jar包则按照广告初始化
		try {
			// Probes the classpath first; when the class is absent, ClassNotFoundException skips
			// the whole ad setup and the footer is added without an ad.
			Class.forName("com.baidu.appx.BDBannerAd");
			bannerAd = new BDBannerAd(this,
					"YOUR_BAIDU_APP_KEY",
					"YOUR_BAIDU_AD_PLACE_ID");
			bannerAd.setAdSize(0);
			bannerAd.setAdListener(new TaskBannerAdListener(this));
			RelativeLayout adLayout = (RelativeLayout) view
					.findViewById(ResourceUtil.getViewId(this, "layout_banner"));
			adLayout.addView(bannerAd, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		} catch (ClassNotFoundException e) {
			// 打印堆栈状态
			e.printStackTrace();
		}
		// 添加明日广告布局
		listView.addFooterView(view);
	}

	/**
	 * 显示所有的任务
	 */
	final void showTaskList() {
		listView.setVisibility(View.VISIBLE);
		loadTasks();
	}

	/**
	 * Decision table: if data is not loaded yet, it shows the dialog and waits on
	 * TaskListCallback. If data is loaded and the list is null, it shows the failure view. An
	 * empty list with no latest task shows the no-data view. Any other case renders the list,
	 * because an empty list can still show reward rows taken from the latest task. When loaded
	 * data has not been refreshed yet, a refresh callback is also registered so the screen updates
	 * later.
	 */
	final void loadTasks() {
		boolean isDataLoaded = TaskControlManager.getInstance(this).isDataLoaded();
		boolean isRefreshed = TaskControlManager.getInstance(this).isRefreshed();
		if (isDataLoaded) {
			List<TaskInfo> taskList = TaskControlManager.getExistingInstance()
					.getTaskList();
			if (taskList == null) {// 任务列表获取失败.
				showloadFail();
			} else if (taskList.size() == 0) {// 当前还没有可用的任务.
				TaskInfo latestTask = TaskControlManager.getInstance(this).getLatestTask();
				if (latestTask == null) {
					showNoData();
				} else {
					refreshTaskList(taskList);
				}
			} else {
				refreshTaskList(taskList);
			}
			if (!isRefreshed) {
				TaskControlManager.getExistingInstance().addListener(new TaskListRefreshCallback(this));
			}
		} else {
			loadingDialog.show();
			TaskControlManager.getExistingInstance().addListener(new TaskListCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so identity comparison is enough.
		if (v==backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_new_task_list"));
		new ToastHelper();
		// "今日任务"================================
		((TextView) $("text_head_title")).setText("今日任务");
		backButton = $("image_head_back");
		backButton.setOnClickListener(this);
		listView = (ListView) $("layout_list");
		messageLayout = (RelativeLayout) $("layout_show_msg");
		loadingDialog = new WaitDialog(this, "数据加载中...", true, true);
		// 收益变化的广播处理
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastAction.incomeAddAction);
		// Paired with unregisterReceiver in onDestroy, which also nulls the field so the receiver
		// is unregistered at most once.
		registerReceiver(receiver, filter);
		// 初始化广告
		initBanner();
		// 显示任务列表
		showTaskList();
		// 统计页面打开了
		MobclickAgent.onEvent(this, getString(ResourceUtil.getStringId(this, "open_tasklist_activity")));
	}

	@Override
	protected void onDestroy() {
		// 注销收益改变的广播
		if(receiver != null){
			this.unregisterReceiver(receiver);
			receiver = null;
		}
		active = false;
		// 释放广告对界面的引用
		if (bannerAd != null && bannerAd.getContext() == this) {
			bannerAd = null;
		}
		super.onDestroy();
	}

	// 友盟统计=========================================================
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are kept in the matching lifecycle callbacks so
		// that session time is recorded per page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 刷新任务列表数据
	 */
   /*
	* 奖励机类型 1注册  2拜师费 3收徒
	*/
	public void refreshTaskList(List<TaskInfo> taskList) {
		// Builds the list in this order: the banner task if available, then every task, then
		// reward rows inserted at the front in iteration order. Example: banner B, tasks T1 and
		// T2, and rewards of types 1 and 3 for a user without a phone give [R1, R3, B, T1, T2].
		listView.setVisibility(View.VISIBLE);
		Log.i("uuu", "---刷新任务列表----" + taskList.size());
		// 任务列表
		List<TaskInfo> newList = new ArrayList<TaskInfo>();
		// 首页banner条任务
		TaskInfo bannerTask = TaskControlManager.getInstance(this).getBannerTask();
		if (bannerTask != null && bannerTask.isAvailable(this)) {
			newList.add(bannerTask);
		}
		for (TaskInfo taskInfo : taskList) {
			newList.add(taskInfo);
		}
		// 有奖励机
		TaskInfo latestTask = TaskControlManager.getInstance(this).getLatestTask();
		UserInfo user = SessionManager.getInstance(this).getUser();
		if(latestTask != null){
			int n=0;
			// A reward's id is the latest task id with the type appended; for example "100" with
			// type "2" gives "1002". Types 1, 2 and 3 map to typeId 21, 22 and 23.
			for (TaskItem taskItem : latestTask.getTasks()) {
				// 判断哪些奖励不显示
				String type = taskItem.getTaskEntry().getIntent()
						.getStringExtra("type");
				// 生成任务对象，用于显示在列表中
				TaskInfo temp = new TaskInfo();
				// A registration reward is dropped once the user has a non-empty phone, and the
				// master fee reward (type 2) once masterId is non-empty; the apprentice reward
				// (type 3) is always kept.
				if (type.equals("1")) {
					// 判断如果已经注册后 注册任务不显示   注册任务属于首页任务  排在首页，然后是拜师费 最后是收徒
					String userPhone = user.getPhone();
					boolean isRegistered = userPhone != null && !userPhone.equals("")? true : false;
					if(isRegistered )continue;
					temp.setTaskId(latestTask.getTaskId() + type);
					temp.setTitle("注册");
					// getSonMoney must hold a number; a non-numeric string throws
					// NumberFormatException and aborts the refresh.
					temp.setMoney(Double.parseDouble(taskItem.getSonMoney()));
					temp.setTypeId(21);
				} else if (type.equals("2")) {
					// 判断如果已经拜师 则拜师费任务不显示
					String ten = user.getMasterId();
					boolean hasTen = ten != null && !ten.equals("")? true : false;
					if(hasTen)continue;
					temp.setTaskId(latestTask.getTaskId() + type);
					temp.setTitle("拜师傅");
					temp.setMoney(Double.parseDouble(taskItem.getSonMoney()));
					temp.setTypeId(22);
				} else if (type.equals("3")) {
					temp.setTaskId(latestTask.getTaskId() + type);
					temp.setTitle("收徒");
					temp.setMoney(Double.parseDouble(taskItem.getSonMoney()));
					temp.setTypeId(23);
				}
				// Inserting at index n, not at 0, keeps the reward rows in their source order
				// ahead of the banner task.
				newList.add(n, temp);
				n++;
			}
		}
		adapter = new TaskListAdapter3(this, 0, newList,
				this.handler);
		listView.setAdapter(adapter);
		PushUtils.logInfo("----开始计算   明日收益----");
		// The display list is rebuilt before it is read so the total matches the current rewards.
		// A null list sums to 0.00, and amounts 1.5 and 0.25 show "¥1.75 >".
		TaskControlManager.getInstance(this).buildDisplayList();
		List<TaskInfo> display = TaskControlManager.getInstance(this)
				.getDisplayList();
		double all = 0.0;
		if(display != null){
			for (TaskInfo taskInfo : display) {
				all += taskInfo.getMoney();
			}
		}
		PushUtils.logInfo("计算好的明日收益----" + all);
		String all2 = String.format("%.2f", all);
		incomeText.setText("¥" + all2 + " >");
	}

	/**
	 * 显示无任务时情况
	 */
	public void showNoData() {
		// removeAllViews comes first so that repeated calls replace the message view instead of
		// stacking copies.
		listView.setVisibility(View.GONE);
		NoTaskView noTask = new NoTaskView(this);
		messageLayout.removeAllViews();
		messageLayout.addView(noTask, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 显示网络失败时情况
	 */
	public void showloadFail() {
		listView.setVisibility(View.GONE);
		RequestFailView noTask = new RequestFailView(this);
		messageLayout.removeAllViews();
		messageLayout.addView(noTask, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The failure view gets a retry hook, so a retry goes back through the task refresh
		// callback.
		noTask.setRetryCallback(new TaskRefreshCallback(this));
	}
}
