/*
 * Shows tasks in rows that are inflated fresh on each getView call. Each row gets an icon, an
 * optional sign image and the task money. Its height is a third of the screen width. The icon is
 * fetched asynchronously into the task's storage path and set by TaskIconCallback. Tapping a row
 * shows a toast through TaskClickListener.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class TaskListAdapter2 extends BaseAdapter {

	/**
	 * Package-visible so TaskClickListener can build its toast from it.
	 */
	Context context;
	private List tasks;

	public TaskListAdapter2(Context paramContext, List paramList) {
		this.context = paramContext;
		this.tasks = paramList;
	}

	public final int getCount() {
		return this.tasks.size();
	}

	public final Object getItem(int paramInt) {
		// Returns the position itself, not the task.
		return Integer.valueOf(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		TaskInfo localTaskInfo = (TaskInfo) this.tasks.get(paramInt);
		View localView = View.inflate(
				this.context,
				ResourceUtil.getLayoutId(this.context,
						"ssmm_item_tomorry_task"), null);
		// Row height is a third of the screen width, e.g. a screen 1080 px wide gives rows 360 px
		// high. "window" is Context.WINDOW_SERVICE.
		int i = ((WindowManager) this.context.getSystemService("window"))
				.getDefaultDisplay().getWidth() / 3;
		localView.setLayoutParams(new AbsListView.LayoutParams(-1, i));
		ImageView localImageView1 = (ImageView) localView
				.findViewById(ResourceUtil.getViewId(this.context,
						"image_task_icon"));
		ImageView localImageView2 = (ImageView) localView
				.findViewById(ResourceUtil.getViewId(this.context,
						"image_task_sign"));
		// The sign image shows only for type id 1099 and is GONE otherwise. The income text then
		// formats the money to two decimals in the default locale, e.g. 3.5 gives "¥ 3.50".
		if (localTaskInfo.getTypeId() == 1099)
			localImageView2.setVisibility(View.VISIBLE);
		else
			localImageView2.setVisibility(View.GONE);
		((TextView) localView.findViewById(ResourceUtil.getViewId(
				this.context, "layout_text_task_income")))
				.setText("¥ "
						+ String.format("%.2f",
								new Object[] { Double.valueOf(localTaskInfo
										.getMoney()) }));
		// The icon request is tagged with the task id, and its callback writes into this row's
		// icon view.
		ImageRequestFactory
				.getInstance(this.context)
				.load(localTaskInfo.getIcon(),
						new StoragePaths().getTaskPath(localTaskInfo))
				.setTag(localTaskInfo.getTaskId())
				.start(new TaskIconCallback(this, localImageView1));
		// Each row gets its own listener bound to its task.
		localView.setOnClickListener(new TaskClickListener(this,
				localTaskInfo));
		return localView;
	}
}
