/*
 * Screen that shows, in one RelativeLayout, either the task list, a no-task view or a
 * request-failed view. The constructor inflates the layout, adds the list header, registers the
 * income receiver and calls refreshContent. refreshContent reads TaskControlManager's load state,
 * then either shows content at once or shows a wait dialog and waits on a TaskLoadFailListener.
 * showTaskList builds the rows, and the listeners and retry action call back into it through
 * package-private fields.
 */
package com.zentetec.content.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lf.mm.activity.content.adapter.TaskListAdapter3;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.broadcast.BroadcastAction;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.view.tools.NoTaskView;
import com.lf.mm.view.tools.RequestFailView;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;
import app.view.tools.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务界面
 */
public final class TaskListView extends RelativeLayout {
	private ListView listView;
	private TaskListAdapter3 taskAdapter;

	/**
	 * Holds the no-task or fail view; it is emptied before the list is shown.
	 */
	RelativeLayout messageContainer;
	private View rootView;
	private View headerView;

	/**
	 * 传给列表适配器的Handler
	 */
	private Handler handler = new TaskListHandler(this);
	private BroadcastReceiver receiver = new TaskListViewReceiver(this);
	/**
	 * Keeps attach and detach from registering twice or unregistering a receiver that is not
	 * registered.
	 */
	private boolean receiverRegistered;

	/**
	 * Listeners skip all UI work when this is false.
	 */
	boolean isActive = true;

	// 为true时才填充任务列表
	private boolean isFirstLoad;

	WaitDialog loadingDialog;

	public TaskListView(Context context) {

		super(context);

		rootView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "ssmm_activity_new_task_list"), null);

		this.addView(rootView);

		new ToastHelper();

		this.isFirstLoad = true;
		listView = (ListView) rootView.findViewById(ResourceUtil.getViewId(getContext(), "layout_list"));

		headerView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "m_item_activity_main_list_head"), null);
		headerView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.WRAP_CONTENT, ListView.LayoutParams.WRAP_CONTENT));

		setBackgroundColor(Color.TRANSPARENT);

		rootView.setBackgroundColor(Color.TRANSPARENT);

		// The header is added before any setAdapter call, which older Android versions require.
		listView.addHeaderView(headerView);

		messageContainer = (RelativeLayout) rootView.findViewById(ResourceUtil.getViewId(getContext(), "layout_show_msg"));
		loadingDialog = new WaitDialog(getContext(), "数据加载中...", true, true);

		// 注册广播
		registerIncomeReceiver();

		showListView();
	}

	/**
	 * 展示列表
	 */
	final void showListView() {
		listView.setVisibility(View.VISIBLE);

		refreshContent();
	}

	/**
	 * 刷新内容
	 */
	final void refreshContent() {
		// 获取加载状态
		boolean loaded = TaskControlManager.getInstance(getContext()).isDataLoaded();

		// 获取刷新状态
		boolean refreshed = TaskControlManager.getInstance(getContext()).isRefreshed();

		// Once data is loaded, a null list means the request failed, and an empty list shows the
		// no-task view unless a latest task exists.
		if (loaded) {

			List<TaskInfo> taskList = TaskControlManager.getExistingInstance().getTaskList();

			if (taskList == null) {
				// 请求失败了
				showRequestFailed();
			} else if (taskList.size() == 0) {

				// 如果没有任务也没有新手的数据就显示没有任务的界面，否则展示任务列表
				if (TaskControlManager.getInstance(getContext()).getLatestTask() == null) {
					listView.setVisibility(View.GONE);
					NoTaskView noTaskView = new NoTaskView(getContext());
					messageContainer.removeAllViews();
					messageContainer.addView(noTaskView, new LayoutParams(-1, -1));
				} else {
					showTaskList();
				}
			} else {
				// 展示数据
				showTaskList();
			}

			// 判断数据是否已经刷新过了
			if (!refreshed) {
				// If data is not yet refreshed, a TaskRefreshListener rebuilds the list when the
				// refresh loads.
				TaskControlManager.getExistingInstance().addListener(new TaskRefreshListener(this));
			}

		} else {
			// While data is not loaded, the dialog stays up until TaskLoadFailListener dismisses
			// it.
			loadingDialog.show();

			TaskControlManager.getExistingInstance().addListener(new TaskLoadFailListener(this));
		}
	}

	/**
	 * 获取列表头部view
	 */
	public View getHeaderView() {
		return headerView;
	}

	/**
	 * 获取和返回列表
	 */
	public ListView getListView() {
		return listView;
	}

	/**
	 * 展示任务列表
	 */
	public void showTaskList() {

		messageContainer.removeAllViews();

		listView.setVisibility(View.VISIBLE);


		if (isFirstLoad) {

			List<TaskInfo> taskList = TaskControlManager.getExistingInstance().getTaskList();
			
			if(taskList == null){
				// A null list leaves the container empty and the list visible, with its old
				// adapter.
				return;
			}

			// Row order is: latest-task rows first, in item order, then the banner task if
			// available, then server tasks whose type id is not 2.
			List<TaskInfo> newTasks = new ArrayList<TaskInfo>();

			TaskInfo bannerTask = TaskControlManager.getInstance(getContext()).getBannerTask();
			if (bannerTask != null && bannerTask.isAvailable(getContext())) {
				newTasks.add(bannerTask);
			}

			for (TaskInfo taskInfo : taskList) {
				Log.i("ccc", "任务  " + taskInfo.getTitle() + "  type " + taskInfo.getTypeId());

				if (taskInfo.getTypeId() != 2) {
					newTasks.add(taskInfo);
				}

			}
			
			// 新手任务按顺序插入到列表前面
			TaskInfo latestTask = TaskControlManager.getInstance(getContext()).getLatestTask();
			UserInfo userInfo = SessionManager.getInstance(getContext()).getUser();
			int i = 0;
			if (latestTask != null) {
				for (TaskItem taskItem : latestTask.getTasks()) {
					
					Log.i("ccc", "获取到新手任务  ");

					// Each latest-task item's kind comes from the "type" extra on its entry
					// intent.
					String type = taskItem.getTaskEntry().getIntent().getStringExtra("type");
					TaskInfo taskInfo = new TaskInfo();
					// For type 1, a bound phone plus a QQ or WeChat id skips the row, only a
					// third-party id gives the second title, and any other case gives the first
					// title.
					if (type.equals("1")) {
						String phone = userInfo.getMobile();
						String qq = userInfo.getQqId();
						String wx = userInfo.getWeixinId();
						boolean isBindPhone = false;
						boolean isBindWXQQ = false;

						if (phone == null || phone.equals("")) {
							isBindPhone = false;
						} else {
							isBindPhone = true;
						}

						if (qq == null || qq.equals("")) {
						} else {
							isBindWXQQ = true;
						}

						if (wx == null || wx.equals("")) {
						} else {
							isBindWXQQ = true;
						}
						// The id is the latest task's id followed by the type, so id 7 and type 1
						// give "71".
						taskInfo.setTaskId(latestTask.getTaskId() + type);

						// 手机号和第三方账号都已绑定时跳过
						if (isBindPhone && isBindWXQQ) {
							continue;
						} else if (isBindPhone && !isBindWXQQ) {
							taskInfo.setTitle("登陆");
						} else if (!isBindPhone && isBindWXQQ) {
							taskInfo.setTitle("绑定手机号");
						} else if (!isBindPhone && !isBindWXQQ) {
							taskInfo.setTitle("登陆");
						}
						// 设置赚钱数量
						taskInfo.setMoney(Double.parseDouble(taskItem.getSonMoney()));
						// 设置类型
						taskInfo.setTypeId(21);
					} else if (type.equals("2")) {
						String inviteCode = userInfo.getInviteCode();
						if (inviteCode == null || inviteCode.equals("")) {
							taskInfo.setTaskId(latestTask.getTaskId() + type);
							// 绑定邀请码
							taskInfo.setTitle("拜师傅");
							taskInfo.setMoney(Double.parseDouble(taskItem.getSonMoney()));
							taskInfo.setTypeId(22);
						} else {
							// Type 2 adds a row only while no invite code is set.
							continue;
						}

					} else if (type.equals("3")) {
						taskInfo.setTaskId(latestTask.getTaskId() + type);
						// 收徒任务
						taskInfo.setTitle("收徒");
						taskInfo.setMoney(Double.parseDouble(taskItem.getSonMoney()));
						taskInfo.setTypeId(23);
					}
					
					// Inserting at i and then advancing i keeps these rows in item order, ahead of
					// the banner and server tasks.
					newTasks.add(i, taskInfo);
					i++;

				}
			}
			// A new adapter is built on every call, with the TaskListHandler.
			taskAdapter = new TaskListAdapter3(getContext(), 0, newTasks, handler);
			listView.setAdapter(taskAdapter);
		}

	}

	/**
	 * 加载失败时显示
	 */
	public void showRequestFailed() {

		listView.setVisibility(View.GONE);
		RequestFailView failView = new RequestFailView(getContext());
		messageContainer.removeAllViews();
		messageContainer.addView(failView, new LayoutParams(-1, -1));
		// Retry clears this fail view and runs refreshContent again.
		failView.setRetryAction(new RequestFailRetryListener(this));
	}

	private void registerIncomeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastAction.incomeAddAction);
		getContext().registerReceiver(receiver, filter);
		receiverRegistered = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor has already registered, so the first attach skips this; attaching again
		// after a detach registers again.
		if (!receiverRegistered) {
			registerIncomeReceiver();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (receiverRegistered) {
			getContext().unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		super.onDetachedFromWindow();
	}

}
