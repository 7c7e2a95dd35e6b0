/*
 * Detail view for one task group, built by bindExpanded, which bindSimple also calls. bindExpanded
 * inflates the layout, loads the icon, fills in the title, the earnings and the step list, picks
 * the first unfinished step, and wires up the scroll and bottom-bar listeners. Pressing the bottom
 * bar reports that step and resumes tasks with a TaskListener attached. recycle frees the icon
 * bitmap once TaskIconCallback has marked it as loaded.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.mm.activity.content.adapter.TaskListAdapter;
import com.lf.mm.activity.content.View.TaskItemView;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.velnemex.remind.message.push.RemindPushManager;
import com.fentalix.tool.ResourceUtil;
import app.view.tools.ToastHelper;

import java.util.List;

public final class TaskDetailView extends TaskItemView implements
		android.view.View.OnClickListener {

	Context context;
	ToastHelper toast;
	private TaskInfo taskInfo;
	/**
	 * Null until bindExpanded runs; getView, recycle and TaskScrollListener all read it, so
	 * binding must come first.
	 */
	View contentView;

	private TaskItem selectedTask;

	/**
	 * 
	 * @param taskInfo
	 *            TaskInfo对象
	 */
	public TaskDetailView(Context context, TaskInfo taskInfo) {
		this.context = context;
		this.taskInfo = taskInfo;
		toast = new ToastHelper();
	}

	@Override
	public final android.view.View getView() {
		return contentView;
	}

	@Override
	public final void bindExpanded() {
		contentView = View
				.inflate(
						context,
						ResourceUtil.getLayoutId(context,
								"ssmm_item_expand_task_info"), null);
		TextView titleText = (TextView) contentView.findViewById(ResourceUtil
				.getViewId(context, "ssmm_task_text_title"));
		titleText.setText(taskInfo.getTitle());

		// 任务图标的处理
		ImageView ivIcon = (ImageView) contentView.findViewById(ResourceUtil
				.getViewId(context, "ssmm_task_image_icon"));
		// Loads the icon at 50dp square, keyed by task id. The callback gets no second view, so it
		// writes straight into ivIcon and tags it for recycle.
		ImageRequestFactory.getInstance(context)
				.load(taskInfo.getIcon(),
						(new StoragePaths()).getTaskPath(taskInfo))
				.resize(RemindPushManager.dpToPx(context, 50.0F),
						RemindPushManager.dpToPx(context, 50.0F))
				.setKey(taskInfo.getTaskId()).start(new TaskIconCallback(this, null, ivIcon));

		// 处理赚取
		TextView countText = (TextView) contentView.findViewById(ResourceUtil
				.getViewId(context, "ssmm_task_text_earn"));
		String txt = context.getResources().getString(
				ResourceUtil.getStringId(context, "ssmm_task_earn"));
		// A negative amount shows "+N"; otherwise every "$" in the string resource becomes the
		// amount, so money 5 turns each "$" into "5".
		if (taskInfo.getMoney() < 0) {
			txt = "+N";
		} else {
			txt = txt.replace("$", "" + taskInfo.getMoney());
		}

		countText.setText(txt);

		// 处理"安装"按钮

		TextView installText = (TextView) contentView
				.findViewById(ResourceUtil.getViewId(context,
						"ssmm_task_text_bottom_install"));

		installText.setText("开始任务");

		RelativeLayout layout = (RelativeLayout) contentView
				.findViewById(ResourceUtil.getViewId(context,
						"ssmm_task_layout_bottom"));
		layout.setOnClickListener(this);

		// 选中当前未完成的任务以便安装
		List<TaskItem> tasks = taskInfo.getTasks();
		// Setting i to the size ends the loop at the first unfinished step. If every step is
		// finished, selectedTask keeps its earlier value, which is null on the first bind.
		for (int i = 0; i < tasks.size(); i++) {
			TaskItem item = tasks.get(i);
			if (!item.isFinished()) {
				selectedTask = item;
				i = tasks.size();
			}
		}

		ListView list = (ListView) contentView.findViewById(ResourceUtil
				.getViewId(context, "ssmm_task_list"));
		list.setAdapter(new TaskListAdapter(context, 0, taskInfo.getTasks()));

		ObservableScrollView scrollView = (ObservableScrollView) contentView
				.findViewById(ResourceUtil.getViewId(context,
						"ssmm_task_scroll_show"));
		scrollView.setScrollListener(new TaskScrollListener(this));
	}

	@Override
	public final void bindSimple() {
		bindExpanded();
	}

	@Override
	public final void recycle() {
		ImageView iconView = (ImageView) contentView.findViewById(ResourceUtil
				.getViewId(context, "ssmm_task_image_icon"));
		// Only bitmaps delivered by the icon callback are recycled: it tags the view true, and
		// Boolean.valueOf of "true" passes. The drawable is cast to BitmapDrawable, and clearing
		// the image afterwards stops the view from drawing a recycled bitmap.
		if (iconView.getTag() != null
				&& Boolean.valueOf(iconView.getTag().toString())) {
			Drawable d = iconView.getDrawable();
			if (d != null) {
				Bitmap bm = ((BitmapDrawable) d).getBitmap();
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
					iconView.setImageDrawable(null);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == (ResourceUtil.getViewId(context,
				"ssmm_task_layout_bottom"))) {
			// Reports the step picked in bindExpanded, then registers a TaskListener so errors
			// reach this view's toast, then calls resumeTasks.
			TaskControlManager.getInstance(context).reportTask(selectedTask);
			TaskControlManager.getInstance(context).setTaskListener(
					new TaskListener(this));
			TaskControlManager.getInstance(context).resumeTasks();
		}
	}
}
