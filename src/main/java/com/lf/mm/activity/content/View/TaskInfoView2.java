/*
 * Builds one task card and drives its bottom action button. bindSimple and bindExpanded each
 * inflate the same layout, fill in title, earnings, introduction and icon, and list the sub-tasks
 * grouped by type id. bindExpanded also picks the first unfinished sub-task as currentTask, sets
 * the button from it and fills the gallery. A tap on the bottom bar reports currentTask to the
 * TaskControlManager singleton with a listener chosen by type id. Those listeners, ProgressHandler
 * and TouchPositionListener write back through the package-private fields, and a bind method must
 * run before getView, onClick or recycle.
 */
package com.lf.mm.activity.content.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.mm.activity.content.adapter.SideTaskAdapter;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.storage.StoragePaths;
import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.builder.EntryIntentBuilder;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import app.view.tools.HorizontalDoubleGridView;
import app.view.tools.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务item的view，负责任务的具体展示
 */
public final class TaskInfoView2 extends TaskItemView implements View.OnClickListener {

	private View rootView;
	/** 该部分是否正在被使用 */
	boolean busy = false;
	/**
	 * The bottom action bar. It carries both the touch and the click listener, and its width minus
	 * padding is the full length of the progress bar.
	 */
	RelativeLayout bottomLayout;
	ToastHelper toastHelper;
	/** 记录触摸点信息 */
	int downX = 0;
	int downY = 0;
	/**
	 * Written by TouchPositionListener on each press and release, and copied into the entry extras
	 * by startTask.
	 */
	int upX = 0;
	int upY = 0;

	// 用于更新UI的控件
	Handler uiHandler = new ProgressHandler(this);

	/**
	 * Installed on bottomLayout next to the click listener. It returns false, so the press is
	 * recorded and onClick still runs.
	 */
	private View.OnTouchListener touchListener = new TouchPositionListener(this);

	/**
	 * Run by RetryListener.onComplete for one platform's tasks; it is supplied through
	 * setCallback.
	 */
	Callback callback;
	/** 多盟应用开始运行 */
	private boolean duomengFlag;
	Context context;
	private TaskInfo taskAppInfo;
	/**
	 * The first unfinished sub-task found by bindExpanded. bindSimple never sets it, so a view
	 * bound only that way ignores taps on the bottom bar.
	 */
	private TaskItem currentTask;
	/** 进度条 */
	View progressLayout;
	/** 更新按钮状态 */
	TextView installText;
	/** 图标 */
	ImageView iconView;
	private TextView titleText;
	/** 任务金额 */
	private TextView earnText;
	/** 任务介绍 */
	private TextView introText;
	/**
	 * Six badge backgrounds cycled by group index, so the seventh group (i = 6) reuses the first
	 * because 6 % 6 = 0.
	 */
	private int[] backgroundIds;
	/** 选中的任务的ID */
	private String selectedKey;

	private HorizontalDoubleGridView smallGallery;

	/**
	 * Only stores its inputs; no view exists until bindSimple or bindExpanded runs.
	 */
	public TaskInfoView2(Context context, TaskInfo taskAppInfo) {
		this.context = context;
		this.toastHelper = new ToastHelper();
		this.taskAppInfo = taskAppInfo;
	}

	/**
	 * Inflates one sub-task row, using the task row layout for types "10" and "5" and a sign
	 * layout otherwise. Type 0 marks the first row of a group, which gets the group number i + 1
	 * and the task name. Type 1 is a later row in the same group and skips the title. For i = 2
	 * the badge shows 3 on backgroundIds[2].
	 */
	private View bindTaskItemView(TaskItem taskItem, ViewHolder holder, int type, int i) {
		View view = null;
		if ("10".equals(taskItem.getTypeId()) || "5".equals(taskItem.getTypeId())) {// 任务布局
			view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ssmm_layout_task_side"), null);
			holder.title = (TextView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_text_index"));
			holder.subtitle = (TextView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_title"));
			// 任务完成状态
			holder.icon = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_image_status"));
			holder.image = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_image_cur"));
			holder.content = (TextView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_text_value"));
			holder.footer = (TextView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_text_income"));
		} else {
			String xml = "ssmm_layout_task_side_sign";
			// Later rows of a non-download group use a layout with no index or title, so only the
			// first row looks those views up.
			if (type != 0) {
				xml = "ssmm_layout_task_side_sign_other";
			}
			view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, xml), null);

			if (type == 0) {
				// 分组中的第一项
				holder.title = (TextView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_sign_text_index"));
				holder.subtitle = (TextView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_sign_text_title"));
			}
			holder.icon = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_sign_image_status"));
			holder.image = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_image_cur"));
			holder.content = (TextView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_sign_text_value"));
			holder.footer = (TextView) view.findViewById(ResourceUtil.getViewId(context, "ssmm_task_side_text_income"));
		}
		if (type == 0) {
			holder.subtitle.setText(taskItem.getName());
			holder.title.setText(String.valueOf(i + 1));
			holder.title.setBackgroundResource(backgroundIds[i % backgroundIds.length]);
		}

		//过滤当前选择的任务
		if (selectedKey != null) {
			// selectedKey is only set by bindExpanded; while it is null, row colors and the marker
			// image stay as inflated.
			if (selectedKey.equals(taskItem.getTaskId())) {
				holder.content.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "ssmm_color_text_4")));
				holder.footer.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "ssmm_color_text_4")));
				holder.image.setVisibility(View.VISIBLE);
			} else {
			//非当前选中的任务
				holder.content.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "ssmm_color_text_5")));
				holder.footer.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "ssmm_color_text_5")));
				holder.image.setVisibility(View.GONE);
			}
		}

		holder.content.setText(taskItem.getDesc() + "");
		holder.footer.setText("¥ " + taskItem.getSonMoney());
		if (taskItem.isFinished()) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Looks up the fixed views into fields that every other method and listener uses, so it has to
	 * run first. Each bind repeats it against the new tree.
	 */
	private void initViews(View root) {
		backgroundIds = new int[] { ResourceUtil.getDrawableId(context, "ssmm_image_icon_task_bg_01"),
				ResourceUtil.getDrawableId(context, "ssmm_image_icon_task_bg_02"), ResourceUtil.getDrawableId(context, "ssmm_image_icon_task_bg_03"),
				ResourceUtil.getDrawableId(context, "ssmm_image_icon_task_bg_04"), ResourceUtil.getDrawableId(context, "ssmm_image_icon_task_bg_05"),
				ResourceUtil.getDrawableId(context, "ssmm_image_icon_task_bg_06") };

		/* 滚动的部分 */
		root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_scroll_show"));
		root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_scroll_layout_show"));
		root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_layut_container"));
		/* 固定部分 */
		bottomLayout = (RelativeLayout) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_layout_bottom"));
		// The touch listener sits on the same view as the click listener, so a tap's coordinates
		// are stored before startTask reads them.
		bottomLayout.setOnTouchListener(touchListener);
		bottomLayout.setOnClickListener(this);

		earnText = (TextView) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_earn"));
		titleText = (TextView) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_title"));
		introText = (TextView) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_introduce_message"));
		iconView = (ImageView) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_image_icon"));
		progressLayout = root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_layout_bottom_process"));
		installText = (TextView) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_bottom_install"));

		smallGallery = (HorizontalDoubleGridView) root.findViewById(ResourceUtil.getViewId(context, "layout_small_gallery"));
	}

	/**
	 * Requests the task icon at 50 dp square, cached under the task's storage path and keyed by
	 * its task id. A null iconImage sends the bitmap to iconView and marks it for recycle.
	 */
	private void loadIcon(TaskInfo info, ImageView iconImage) {
		ImageRequestFactory.getInstance(context).load(info.getIcon(), new StoragePaths().getTaskPath(info))
				.setSize(TimeTickDispatcher.dipToPx(context, 50.0F), TimeTickDispatcher.dipToPx(context, 50.0F))
				.setKey(info.getTaskId()).setCallback(new IconLoadCallback(this, iconImage));
	}

	/**
	 * Sets the button label and progress bar from a sub-task's type and status. Types "20", "90"
	 * and "102" hide the bar behind a step text, while "10" and "5" show it with a label per
	 * status. Other types only reapply the current layout params.
	 */
	void updateButtonState(TaskItem task) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
		if ("20".equals(task.getTypeId())) {
			lp.width = 0;
			installText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_award_step2_switcher_undone")));
			progressLayout.setVisibility(View.GONE);
		} else if ("10".equals(task.getTypeId()) || "5".equals(task.getTypeId())) {
			progressLayout.setVisibility(View.VISIBLE);
			// Statuses other than -1, -2 and -3 leave the label and width unchanged. -2 keeps the
			// current width, so a running download's bar is not reset.
			switch (task.getStatus()) {
			case -1:
				// 显示下载 并且进度条长度为0
				// 显示下载大小
				if (task.getSize() != null) {
					// A known size is appended in parentheses, so a size of 12M gives the download
					// label followed by (12M).
					installText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_download")) + "("
							+ task.getSize() + ")");
				} else {
					installText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_download")));
				}
				lp.width = 0;
				break;
			case -2:
				installText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_downing")));
				break;
			case -3:
				if (task.checkInstalled(context)) {
					// 如果已经安装过了，则进度条长度为0
					installText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_open")));
					lp.width = 0;
				} else {
					installText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_install")));
					lp.width = 0;
				}
				break;
			}
		} else if ("90".equals(task.getTypeId()) || "102".equals(task.getTypeId())) {
			lp.width = 0;
			installText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_award_step3_switcher_undone")));
			progressLayout.setVisibility(View.GONE);

		}
		progressLayout.setLayoutParams(lp);
	}

	/**
	 * 开始执行某一任务
	 * 
	 * @param task
	 *            具体某一任务
	 */
	final void startTask(TaskItem task) {
		// Blocks a second start while one is running; ProgressHandler clears busy on messages 2
		// and 3.
		if (busy) {
			return;
		}

		// For a platform whose extra equals this literal, builds an entry with empty match fields
		// and the last touch coordinates. The entry is attached to currentTask rather than to the
		// argument.
		if ("\u6652\u94c2".equals(task.getPlatform().getExtra())) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("matchs", "");
				jsonObject.put("packages", "");
				jsonObject.put("classes", "");
				jsonObject.put("action", "");
				jsonObject.put("extra", "");
				EntryIntentBuilder entryIntentBuilder = new EntryIntentBuilder(context, jsonObject);
				ParseableIntent hierarchy = new ParseableIntent();
				Bundle bundle = new Bundle();
				bundle.putInt("down_x", downX);
				Log.d("TaskInfoView", "设置的down_x-->" + downX);
				bundle.putInt("down_y", downY);
				bundle.putInt("up_x", upX);
				bundle.putInt("up_y", upY);
				hierarchy.putExtras(bundle);
				entryIntentBuilder.setIntent(hierarchy);
				currentTask.setTaskEntry(entryIntentBuilder);

			} catch (JSONException e) {
				// A JSON failure is only logged, and the task still starts without the entry.
				Log.d("TaskInfoView", "设置TaskEntry异常--->" + e.toString());
				e.printStackTrace();
			}
		}

		if ("多盟".equals(task.getPlatform().getExtra())) {
			// Stays set until clearDuomengFlag is called; isDuomengFlag reports it.
			duomengFlag = true;
		}

		// busy is set before the manager is called, so a tap during reporting is stopped by the
		// guard above.
		busy = true;
		// 按钮显示为"开始"
		installText.setText(context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_status_begin")));
		// Reports the task, installs a TaskListener bound to this view and then resumes, so
		// progress from the resumed run reaches this view.
		TaskControlManager.getInstance(context).reportTask(task);
		TaskControlManager.getInstance(context).setTaskListener(new TaskListener(this));
		TaskControlManager.getInstance(context).resumeTasks();
	}

	@Override
	public final View getView() {
		// Null until a bind method runs; each bind replaces it with a newly inflated tree.
		return rootView;
	}

	public final void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void bindExpanded() {
		// Each call inflates a new tree and re-runs initViews, so the fields point only at the
		// latest tree.
		rootView = (RelativeLayout) View.inflate(context, ResourceUtil.getLayoutId(context, "ssmm_item_task_info"), null);
		initViews(rootView);
		titleText.setText(taskAppInfo.getTitle());
		Log.i("ccc", "infoview   initData");
		TextView textForm = (TextView) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_task_form"));
		textForm.setText("此应用由" + taskAppInfo.getTool().getName() + "推荐");

		String textContent = context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_earn"));
		String replaceWord = String.valueOf(taskAppInfo.getMoney());
		// Every $ in the resource text becomes the amount. The part after the first 益 up to the
		// first 元 is colored red and enlarged to 20 dp. For a text like 收益$元 and an amount of 1.5,
		// the span runs from index 2 to 5 and covers 1.5, so the text must hold 益 before 元.
		textContent = textContent.replace("$", replaceWord);
		SpannableStringBuilder builder = new SpannableStringBuilder(textContent);
		builder.setSpan(new ForegroundColorSpan(0xFFFF0000), textContent.indexOf("益") + 1, textContent.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int fontsize = TimeTickDispatcher.dipToPx(context, 20.0F);
		builder.setSpan(new AbsoluteSizeSpan(fontsize), textContent.indexOf("益") + 1, textContent.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		earnText.setText(null);
		earnText.append(builder);
		introText.setText(taskAppInfo.getTaskInfo());

		// A null target sends the icon to iconView and tags it, which is what later lets recycle
		// free it.
		loadIcon(taskAppInfo, null);

		List<TaskItem> tasks = taskAppInfo.getTasks();
		// Takes the first unfinished sub-task as current and sets the button from it; assigning
		// tasks.size() to j ends the loop. If every sub-task is finished, currentTask keeps its
		// earlier value and the button stays as inflated.
		for (int j = 0; j < tasks.size(); j++) {
			TaskItem task = tasks.get(j);
			if (!task.isFinished()) {
				this.currentTask = task;
				updateButtonState(task);
				j = tasks.size();
			}
		}

		// Counts groups, not rows. It advances only when a new type id opens a group, and gives
		// that group its number.
		int i = 0;
		LinearLayout taskLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_tasklist_layout"));
		// 缓存每种类型的layout
		HashMap<String, LinearLayout> typeLayoutCache = new HashMap<String, LinearLayout>();
		// 点中任务的选中项
		if (currentTask != null) {
			selectedKey = currentTask.getTaskId();
		}

		// Rows are grouped by type id in order of first appearance, and a later row joins its
		// group wherever it appears. Type ids 10, 20, 10 give group 1 with two rows and group 2
		// with one.
		for (TaskItem item : (List<TaskItem>) taskAppInfo.getTasks()) {
			String taskId = item.getTypeId();
			if (typeLayoutCache.containsKey(taskId)) {
				// 已经存在相同任务的布局，所以只添加内容即可
				View child = bindTaskItemView(item, new ViewHolder(this), 1, i);
				LinearLayout tempLayout = typeLayoutCache.get(taskId);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				tempLayout.addView(child, lp);
				taskLayout.invalidate();
			} else {
				// 新的布局，创建一个layout
				LinearLayout tempLayout = new LinearLayout(context);
				typeLayoutCache.put(taskId, tempLayout);
				View child = bindTaskItemView(item, new ViewHolder(this), 0, i++);
				// The same WRAP_CONTENT params serve both the first row and the group container
				// added to taskLayout.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tempLayout.addView(child, lp);
				tempLayout.setOrientation(LinearLayout.VERTICAL);
				taskLayout.addView(tempLayout, lp);
			}
		}

		// add imageView for gallery
		StoragePaths storagePaths = new StoragePaths();
		String path = storagePaths.getTaskPath(taskAppInfo);
		taskAppInfo.isCompleted();
		// Gallery images are read from the task's storage path and shown as 110 dp square cells;
		// tapping one goes to ImagePreviewOpener.
		List list = taskAppInfo.getInfoImages();
		SideTaskAdapter galleryAdapter = new SideTaskAdapter(context, path, list);

		// 设置每个item的大小和测量
		smallGallery
		.setAdapterWithSize(galleryAdapter, TimeTickDispatcher.dipToPx(context, 110.0F), TimeTickDispatcher.dipToPx(context, 110.0F), 1);
		smallGallery.setItemClickListener(new ImagePreviewOpener(this));

	}

	@Override
	public final void bindSimple() {
		// Fills the same header and sub-task list as bindExpanded. It sets no currentTask,
		// selectedKey, tool name or gallery, and loads the icon straight into iconImage.
		rootView = (RelativeLayout) View.inflate(context, ResourceUtil.getLayoutId(context, "ssmm_item_task_info"), null);
		initViews(rootView);
		TextView title = (TextView) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_title"));
		TextView earn = (TextView) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_earn"));
		TextView introText = (TextView) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_introduce_message"));
		ImageView iconImage = (ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_image_icon"));

		title.setText(taskAppInfo.getTitle());
		String textContent = context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_earn"));
		String replaceWord = taskAppInfo.getMoney() + "";
		textContent = textContent.replace("$", replaceWord);
		SpannableStringBuilder builder = new SpannableStringBuilder(textContent);
		builder.setSpan(new ForegroundColorSpan(0xFFFF0000), textContent.indexOf("益") + 1, textContent.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(TimeTickDispatcher.dipToPx(context, 20.0F)), textContent.indexOf("益") + 1, textContent.indexOf("元"),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		earn.setText(null);
		earn.append(builder);
		introText.setText(taskAppInfo.getTaskInfo());
		// With a target, IconLoadCallback never tags iconView, so recycle returns early for a view
		// bound only here.
		loadIcon(taskAppInfo, iconImage);

		int i = 0;
		LinearLayout taskLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_tasklist_layout"));

		HashMap<String, LinearLayout> typeLayoutCache = new HashMap<String, LinearLayout>();

		for (TaskItem item : (List<TaskItem>) taskAppInfo.getTasks()) {
			String taskId = item.getTypeId();
			if (typeLayoutCache.containsKey(taskId)) {
				View child = bindTaskItemView(item, new ViewHolder(this), 1, i);
				LinearLayout tempLayout = typeLayoutCache.get(taskId);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

				tempLayout.addView(child, lp);
				taskLayout.invalidate();
			} else {
				LinearLayout tempLayout = new LinearLayout(context);
				typeLayoutCache.put(taskId, tempLayout);

				View child = bindTaskItemView(item, new ViewHolder(this), 0, i++);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				tempLayout.addView(child, lp);
				tempLayout.setOrientation(LinearLayout.VERTICAL);
				taskLayout.addView(tempLayout, lp);
			}
		}
	}

	@Override
	public final void recycle() {
		// Goes on only when the tag reads true, which IconLoadCallback sets when it fills iconView
		// itself.
		if (iconView.getTag() == null || !Boolean.valueOf(iconView.getTag().toString())) {
			return;
		}
		Drawable drawable = iconView.getDrawable();
		if (drawable != null) {
			// The drawable has to be a BitmapDrawable. After recycling, the view is cleared so it
			// does not keep drawing the freed bitmap.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				iconView.setImageDrawable(null);
			}
		}
	}

	/**
	 * Cleared only here; startTask and onClick set it for one platform.
	 */
	public final void clearDuomengFlag() {
		this.duomengFlag = false;
	}

	public final boolean isDuomengFlag() {
		return duomengFlag;
	}

	@Override
	public final void onClick(View v) {
		// Only taps on the bottom bar count, and nothing happens until bindExpanded has found an
		// unfinished sub-task.
		if (v == this.bottomLayout && this.currentTask != null) {

			// Download types go through startTask, which applies the busy guard and installs a
			// TaskListener.
			if ("10".equals(currentTask.getTypeId()) || "5".equals(currentTask.getTypeId())) {
				MobclickAgent.onEvent(context, "task_click_downloadbtn", this.currentTask.getMainId());
				startTask(currentTask);
			}

			else if ("20".equals(currentTask.getTypeId())) {
				// Type 20 reports directly with a RetryListener, without the busy guard and
				// without changing busy.
				MobclickAgent.onEvent(context, "task_click_signbtn", this.currentTask.getMainId());
				if ("多盟".equals(currentTask.getPlatform().getExtra())) {
					duomengFlag = true;
				}
				TaskControlManager.getInstance(context).reportTask(this.currentTask);
				TaskControlManager.getInstance(context).setTaskListener(new RetryListener(this));
				TaskControlManager.getInstance(context).resumeTasks();
			} else if ("90".equals(currentTask.getTypeId()) || "102".equals(currentTask.getTypeId())) {
				// Types 90 and 102 report with a DownloadListener2, also without the busy guard;
				// other types do nothing.
				TaskControlManager.getInstance(context).reportTask(this.currentTask);
				TaskControlManager.getInstance(context).setTaskListener(new DownloadListener2(this));
				TaskControlManager.getInstance(context).resumeTasks();
			}
		}

	}

}
