/*
 * Builds and drives one task card. bindExpanded or bindSimple inflates the layout, fills the text,
 * icon and item list, and takes the first unfinished TaskItem as currentTask. A click on the
 * bottom bar reports that item to the TaskControlManager singleton, installs a callback chosen by
 * type id and resumes tasks. Those callbacks post to ProgressHandler, which updates progressBar
 * and statusText through package-private fields. A bind method must run before getView, onClick,
 * recycle or updateStatus, because they use the views it sets.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnemex.remind.message.push.RemindPushManager;
import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.View.TaskItemView;
import com.lf.mm.activity.content.adapter.SideTaskAdapter;
import com.lf.mm.activity.content.adapter.TaskListAdapter;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.storage.StoragePaths;
import com.lf.mm.view.tools.UnScrollListView;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;
import app.view.tools.ToastHelper;

import java.util.List;

public final class TaskItemView2 extends TaskItemView implements View.OnClickListener {
	/**
	 * Task group shown by this card; its getTasks list supplies the size text, the item list and
	 * currentTask.
	 */
	private TaskInfo task;
	/**
	 * Set to the first unfinished item during bind; if none is found it stays null and onClick
	 * does nothing.
	 */
	private TaskItem currentTask;

	View itemView;
	ProgressBar progressBar;
	TextView statusText;
	Context context;
	ToastHelper toastHelper;

	/**
	 * A ProgressHandler made with no Looper argument, so it runs on the looper of the thread that
	 * built this view.
	 */
	Handler handler;
	/**
	 * Set by startDownload and cleared by ProgressHandler on what 2 or 3; while true, further
	 * starts are skipped.
	 */
	boolean isDownloading = false;

	// 是否是多盟的任务
	private boolean isDuomeng = false;

	public TaskItemView2(Context context, TaskInfo task) {
	    super();
	    this.handler = new ProgressHandler(this);
	    this.context = context;
	    toastHelper = new ToastHelper();
	    this.task = task;

    }

	private void loadIcon(TaskInfo task, ImageView detailImage) {
		ImageView iconView = (ImageView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_image_icon"));
		// Passing a null detail image makes the callback write into the icon view and tag it,
		// which recycle relies on.
		IconLoadCallback imageCallback = new IconLoadCallback(this, null, iconView);
		// Requests the icon at 50 dp square, keyed by task id and stored under the task's storage
		// path.
		ImageRequestFactory.getInstance(context).load(task.getIcon(), new StoragePaths().getTaskPath(task)) //
				.size(RemindPushManager.dpToPx(context, 50.0F), RemindPushManager.dpToPx(context, 50.0F)) //
				.key(task.getTaskId()) //
				.into(imageCallback);
	}

	@Override
	public View getView() {
		return itemView;
	}

	/**
	 * 创建任务节点的view
	 */
	@Override
	public void bindExpanded() {
		itemView = View.inflate(context, ResourceUtil.getLayoutId(context, "ssmm_item_task_info"), null);
		// The bottom bar is the only view given this click listener; onClick checks its id.
		itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_layout_bottom")).setOnClickListener(this);

		// 赚取
		((TextView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_earn"))).setText("+" + task.getMoney());
		// 提示信息 任务的标题
		TextView titleView = (TextView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_title"));
		String taskTitle = String.valueOf(task.getTitle());

		// String.valueOf turns a null title into the text "null". Title and extra are joined by
		// two spaces, so "A" and "B" become "A  B".
		titleView.setText(taskTitle + "  " + task.getExtra());

		// 文件大小，取第一个任务的大小
		TextView size = (TextView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_size"));
		// The size text is set only for a non-null, non-empty list, and uses the first item's
		// size.
		if (task.getTasks() != null && task.getTasks().size() > 0) {
			size.setText(task.getTasks().get(0).getSize());
		}
		
		ImageView detailImage = null;
			// detailImage is always null here, so the icon goes to the small icon view.
			loadIcon(task, detailImage);

		
		MySideTaskListView sideList = (MySideTaskListView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_list"));

		List<TaskItem> sideTasks = task.getTasks();
		// 显示所有的子任务
		sideList.setAdapter(new TaskListAdapter(context, 0, sideTasks));

		progressBar = (ProgressBar) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_layout_bottom_process"));
		statusText = (TextView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_bottom_install"));

		// 找到第一个未完成的任务
		List<TaskItem> mainTaskList = task.getTasks();
		// Setting i to the list size ends the loop after the first unfinished item, as a break
		// would. If every item is finished, no status is set.
		for (int i = 0; i < mainTaskList.size(); i++) {
			TaskItem t = mainTaskList.get(i);
			if (!t.isFinished()) {

				currentTask = t;
				// 更新按钮状态
				this.updateStatus(t);

				// 结束循环
				i = mainTaskList.size();
			}
		}

		// 任务描述
		((TextView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_introduce_message"))).setText(task.getTaskInfo());

		UnScrollListView smallList = (UnScrollListView) itemView.findViewById(ResourceUtil.getViewId(context, "layout_small_list"));
		String taskPath = new StoragePaths().getTaskPath(task);
		task.isCompleted();
		smallList.setAdapter(new SideTaskAdapter(context, taskPath, task.getInfoImages()));
		
		// Description images are hidden when there are none, or when the network type is anything
		// but 2.
		if(task.getInfoImages().size() == 0 || NetWorkManager.getInstance(context).getNetworkType() != 2){
			smallList.setVisibility(View.GONE);
		}

		// 顶部线，中间列表滚动时，有线显示，滑到顶时，没有线
		ObservableScrollView scrollView = (ObservableScrollView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_scroll_show"));
		// The scroll offset toggles the top divider line.
		scrollView.setScrollListener(new TopLineScrollListener(this));
	}

	@Override
	public void bindSimple() {
		// Same steps as bindExpanded, but the title has no extra and there is no description image
		// adapter or scroll listener.
		itemView = View.inflate(context, ResourceUtil.getLayoutId(context, "ssmm_item_task_info"), null);

		itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_layout_bottom")).setOnClickListener(this);

		// 赚取
		((TextView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_earn"))).setText("+" + task.getMoney());
		// 提示信息 任务的标题
		TextView titleView = (TextView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_title"));

		titleView.setText(task.getTitle());

		// 文件大小，取第一个任务的大小
		TextView size = (TextView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_size"));
		if (task.getTasks() != null && task.getTasks().size() > 0) {
			size.setText(task.getTasks().get(0).getSize());
		}
		ImageView detailImage = null;
		loadIcon(task, detailImage);

		MySideTaskListView sideList = (MySideTaskListView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_list"));

		List<TaskItem> sideTasks = task.getTasks();
		// 显示所有的子任务
		sideList.setAdapter(new TaskListAdapter(context, 0, sideTasks));

		progressBar = (ProgressBar) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_layout_bottom_process"));
		statusText = (TextView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_bottom_install"));

		// 找到第一个未完成的任务
		List<TaskItem> mainTaskList = task.getTasks();
		for (int i = 0; i < mainTaskList.size(); i++) {
			TaskItem t = mainTaskList.get(i);
			if (!t.isFinished()) {

				currentTask = t;
				// 更新按钮状态
				this.updateStatus(t);

				// 结束循环
				i = mainTaskList.size();
			}
		}

		// 任务描述
		((TextView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_introduce_message"))).setText(task.getTaskInfo());
	}

	@Override
	public void recycle() {
		ImageView icon = (ImageView) itemView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_image_icon"));
		// Only a bitmap this view loaded itself, tagged true by IconLoadCallback, is recycled; the
		// tag is parsed from its string form, so any other tag is skipped.
		if (icon.getTag() != null && Boolean.valueOf(icon.getTag().toString())) {
			Drawable drawable = icon.getDrawable();
			if (drawable != null) {
				// setImageBitmap in IconLoadCallback leaves a BitmapDrawable, which this cast
				// expects.
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					// Clearing the drawable stops the view from drawing a recycled bitmap.
					icon.setImageDrawable(null);
				}
			}
		}

		// 释放说明图片列表
		UnScrollListView smallList = (UnScrollListView) itemView.findViewById(ResourceUtil.getViewId(context, "layout_small_list"));
		// Only bindExpanded sets this adapter, so after bindSimple it is null and this step is
		// skipped.
		if (smallList.getAdapter() != null) {
			((SideTaskAdapter) smallList.getAdapter()).recycle();
		}
	}

	/**
	 * Maps the item's type id and status to the button label. Types 20, 90 and 102 get fixed
	 * labels and hide the bar. For types 10 and 5, statuses -2, -3 and -1 each choose a label, and
	 * any other status leaves the label and bar as they are. Other type ids change nothing.
	 */
	final void updateStatus(TaskItem task) {
		if ("20".equals(task.getTypeId())) {
			// 签到任务
			statusText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_award_step2_switcher_undone")));
			progressBar.setVisibility(View.INVISIBLE);
		} else if ("10".equals(task.getTypeId()) || "5".equals(task.getTypeId())) {
			// 如果为下载任务
			switch (task.getStatus()) {
			case -2: {

				// At -2 the bar's visibility is left as it is.
				statusText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_downing")));
				break;
			}
			case -3: {
				if (task.checkInstalled(context)) {
					statusText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_open")));
				} else {
					statusText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_install")));
				}
				progressBar.setVisibility(View.INVISIBLE);

				break;
			}
			case -1: {
				statusText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_download")));
				progressBar.setVisibility(View.INVISIBLE);

				break;
			}

			default:
				break;
			}

		} else if ("90".equals(task.getTypeId())) {
			statusText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_award_step3_switcher_undone")));
			progressBar.setVisibility(View.INVISIBLE);
		} else if ("102".equals(task.getTypeId())) {
			statusText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_award_step3_switcher_undone")));
			progressBar.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 开始下载
	 */
	final void startDownload(TaskItem currentTask) {

		// Blocks a second download from starting while one is running, whether from repeated
		// clicks or from retries.
		if (!this.isDownloading) {

			isDownloading = true;

			// isDuomeng is set when the platform extra equals this literal; only resetDuomengFlag
			// clears it.
			if ("多盟".equals(currentTask.getPlatform().getExtra())) {
				isDuomeng = true;
			}
			statusText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_begin")));
			// The item is reported first, then the listener is set before resumeTasks, so
			// callbacks from the resumed work can reach DownloadProgressListener.
			TaskControlManager.getInstance(context).reportTask(currentTask);

			// 任务进度和结果的回调
			TaskControlManager.getInstance(context).setTaskListener(new DownloadProgressListener(this));
			TaskControlManager.getInstance(context).resumeTasks();
		}
	}

	public final void resetDuomengFlag() {
		isDuomeng = false;
	}

	public final boolean isDuomeng() {
		return isDuomeng;
	}

	/**
	 * 处理任务按钮的点击
	 */
	@Override
	public void onClick(View v) {

		// Only clicks on the bottom bar with a currentTask set do anything.
		int id = ResourceUtil.getViewId(context, "ssmm_task_layout_bottom");

		if (v.getId() == id && currentTask != null) {

			if ("10".equals(currentTask.getTypeId())
					|| "5".equals(currentTask.getTypeId())) {

				Log.i("output", " 处理点击任务");

				MobclickAgent.onEvent(context, "task_click_downloadbtn", currentTask.getMainId());

				startDownload(currentTask);

			} else if ("20".equals(currentTask.getTypeId())) {

				Log.i("output", " 处理签到任务" + currentTask.getMainId());

				MobclickAgent.onEvent(context, "task_click_signbtn", currentTask.getMainId());

				// 点击签到
				// 如果签到失败需要重试
				if ("多盟".equals(currentTask.getPlatform().getExtra())) {
					isDuomeng = true;
				}
				// Unlike downloads, this branch has no isDownloading guard, so each click reports
				// the item again.
				TaskControlManager.getInstance(context).reportTask(currentTask);
				// On failure, RetryDownloadListener starts downloads for matching platform items.
				TaskControlManager.getInstance(context).setTaskListener(new RetryDownloadListener(this));
				TaskControlManager.getInstance(context).resumeTasks();
			} else if ("90".equals(currentTask.getTypeId()) || "102".equals(currentTask.getTypeId())) {
				TaskControlManager.getInstance(context).reportTask(currentTask);
				// Types 90 and 102 use SignTaskListener.
				TaskControlManager.getInstance(context).setTaskListener(new SignTaskListener(this));
				TaskControlManager.getInstance(context).resumeTasks();
			}

		}

	}

}
