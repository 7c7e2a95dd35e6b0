/*
 * Builds the row view for one TaskInfo in one of two forms. bindExpanded and bindSimple each
 * inflate their own layout into rootView, fill the title, earnings text and icon, and attach a
 * TaskListAdapter over the task's items. Clicking the bottom area reports currentTask, installs a
 * TaskStatusListener and resumes tasks. IconLoadListener and TaskStatusListener reach into
 * iconView, context and toaster directly, and recycle() frees the icon bitmap only when
 * IconLoadListener has tagged it.
 */
package com.lf.mm.activity.content.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.tools.ToastHelper;

import com.velnemex.remind.message.push.RemindPushManager;
import com.lf.mm.activity.content.adapter.TaskListAdapter;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.TaskDianruWall;
import com.lf.mm.control.task.TaskDuoMengWall;
import com.lf.mm.control.task.TaskWapsWall;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class TaskInfoView extends TaskItemView implements View.OnClickListener{
	ImageView iconView;
	Context context;
	ToastHelper toaster;
	private RelativeLayout bottomLayout;
	private TextView bottomButton;
	private ListView taskList;
	private TextView titleView;
	private TextView earnView;

	private TaskInfo taskData;
	private View rootView;
	/**
	 * The first unfinished item, set only by bindExpanded; it stays null when every item is
	 * finished or only bindSimple has run.
	 */
	private TaskItem currentTask;
	
	/**
	 * No views exist yet; getView() returns null until a bind method has been called.
	 */
	public TaskInfoView(Context ctx, TaskInfo taskInfo ){
		context = ctx;
		taskData = taskInfo;
		toaster = new ToastHelper();

	}
	
	/**
	 * Assumes the inflated layout holds every id below, since a missing id gives null and
	 * setOnClickListener would throw.
	 */
	private void bindViews(View root) {
		bottomLayout = (RelativeLayout) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_layout_bottom"));
		bottomLayout.setOnClickListener(this);
		earnView = (TextView) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_earn"));
		titleView = (TextView) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_title"));
		iconView = (ImageView) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_image_icon"));
		taskList = (ListView) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_list"));
		bottomButton = (TextView) root.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_bottom_install"));

	}
	@Override
	public View getView() {
		return rootView;
	}
	
	@Override
	public void bindExpanded() {
		
		rootView = (RelativeLayout) View.inflate(context, ResourceUtil.getLayoutId(context, "ssmm_item_expand_task_info"), null);
		/**
		 * 如果第一个是多盟任务那么显示出副标签
		 */
		if(taskData.getTypeId() == 5 && 
				TaskDuoMengWall.isDuomengTask(taskData.getTasks().get(0) ) )
			rootView.findViewById(ResourceUtil.getViewId(context, "remind_duomeng")).setVisibility(View.VISIBLE);
		
		bindViews(rootView);
        titleView.setText(taskData.getTitle());
        // The earnings template carries a "$" placeholder that is replaced by the amount.
        String ss = context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_task_earn"));

        SpannableStringBuilder style;
        // A negative amount means no upper limit, so the whole fixed text is drawn red at 17dp
        // instead of filling the template.
        if(taskData.getMoney()<0){
        	ss = "收益无上限";
        	style = new SpannableStringBuilder(ss);
        	style.setSpan(new ForegroundColorSpan(Color.RED), 0, "收益无上限".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(RemindPushManager.dpToPx(context, 17)),0 , "收益无上限".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
        	String sst = ss.replace("$", taskData.getMoney()+"");
                style = new SpannableStringBuilder(sst);  
                // The red 20dp span runs from just after "益" up to "元". With a template such as
                // "收益$元" and money 3, sst is "收益3元" and the span covers index 2 to 3, the "3". A
                // template lacking "元" would give an end of -1 and setSpan would throw.
                style.setSpan(new ForegroundColorSpan(Color.RED), sst.indexOf("益")+1, sst.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(RemindPushManager.dpToPx(context, 20)),sst.indexOf("益")+1, sst.indexOf("元") , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Clearing to null and then appending replaces any earlier text while keeping the spans.
        earnView.setText(null);
        earnView.append(style);
        // A null target sends the loaded bitmap to iconView and tags it, which is what lets
        // recycle() free it later.
        loadIcon(taskData , null);
        List<TaskItem> tasks = taskData.getTasks();
        for(int i=0;i<tasks.size();i++){
        	TaskItem item = tasks.get(i);
        	if(!item.isFinished()){
        		currentTask  = item;
			     // The button text follows the item type: "40" share, "50" whichever of the three
			     // offer walls matches, "60" web reading. Other types leave the layout's default
			     // text.
			     if("40".equals(item.getTypeId())){ // 分享
			    	 bottomButton.setText("立即分享");
			     }else if("50".equals(item.getTypeId())){
			    	 if(TaskDuoMengWall.isDuomengTask(item) ) // 多盟
			    		 bottomButton.setText(  "打开多盟");
			    	 else if(TaskWapsWall.isWapsTask(item) ) // waps
			    		 bottomButton.setText(  "打开万普");
			    	 else if(TaskDianruWall.isDianruTask(item) )
			    		 bottomButton.setText(  "打开点入");
			     }else if("60".equals(item.getTypeId())) //阅读
			    	 bottomButton.setText("网页阅读");
			     
			     // Setting i past the end stops the loop at the first unfinished item, like a
			     // break.
			     i= tasks.size();
        	}
        }
        
		TaskListAdapter adapter = new TaskListAdapter(context, 0, taskData.getTasks());
		
        taskList.setAdapter(adapter);
	}
	
	private void loadIcon( final TaskInfo taskItem,final ImageView imageView){
		ImageRequestFactory imageRequestFactory = ImageRequestFactory.getInstance(context);
		// Requests a 50dp square icon cached under the task's storage path and tagged with the
		// task id.
		imageRequestFactory.load(taskItem.getIcon(), new StoragePaths().getTaskPath(taskItem)).size(RemindPushManager.dpToPx(context, 50),RemindPushManager.dpToPx(context, 50)).tag(taskItem.getTaskId()).listener(new IconLoadListener(this,imageView));
	}
	/**
	 * Always returns null, so TaskStatusListener never sends its handler messages.
	 */
	static Handler getHandler(TaskInfoView view){
		return null;
	}

	@Override
	public void bindSimple() {
		// bindViews fills the fields from this layout; the locals below point at the same views
		// and shadow them inside this method.
		rootView = (RelativeLayout) View.inflate(context, ResourceUtil.getLayoutId(context, "ssmm_item_task_info"), null);
		bindViews(rootView);
		TextView titleView = (TextView) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_title"));
		TextView earnView = (TextView) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_text_earn"));
		ListView taskList = (ListView) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_list"));
		ImageView iconView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "ssmm_task_image_icon"));
        titleView.setText(taskData.getTitle());
        String ss = context.getResources().getString(ResourceUtil.getStringId(context,"ssmm_task_earn"));

        SpannableStringBuilder style;
        if(taskData.getMoney()<0){
        	ss = "收益无上限";
        	style = new SpannableStringBuilder(ss);
        	style.setSpan(new ForegroundColorSpan(Color.RED), 0, "收益无上限".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	style.setSpan(new AbsoluteSizeSpan(RemindPushManager.dpToPx(context,17)),0 , "收益无上限".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
        	 	 String sst = ss.replace("$", taskData.getMoney()+"");
                 style = new SpannableStringBuilder(sst);  
                 style.setSpan(new ForegroundColorSpan(Color.RED), sst.indexOf("益")+1, sst.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                 style.setSpan(new AbsoluteSizeSpan(RemindPushManager.dpToPx(context, 20)),sst.indexOf("益")+1, sst.indexOf("元") , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        earnView.setText(null);
        earnView.append(style);
        // A non-null target means IconLoadListener sets the bitmap only while iconView is not
        // visible, and never tags it, so recycle() frees nothing for rows bound this way.
        loadIcon(taskData , iconView);
        
		TaskListAdapter adapter = new TaskListAdapter(context, 0, taskData.getTasks());
        taskList.setAdapter(adapter);
	}
	
	

	@Override
	public void recycle() {
		// 标记过的图片
		if ( 
				iconView.getTag() != null 
				&& Boolean.valueOf(iconView.getTag().toString()) ) {
			Drawable drawable = iconView.getDrawable();
			if ((null != drawable)) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if ((null != bitmap) && (!bitmap.isRecycled())) {
					bitmap.recycle();
					// Clears the drawable after recycling so the view never draws a recycled
					// bitmap.
					iconView.setImageDrawable(null);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only bottomLayout registers this listener.
		if(v==bottomLayout){
			TaskControlManager.getInstance(context).reportTask(currentTask);
			// The listener is installed before resumeTasks so callbacks from the resumed tasks
			// reach it.
			TaskControlManager.getInstance(context).setTaskListener(new TaskStatusListener(this));
			TaskControlManager.getInstance(context).resumeTasks();
		}
		
	}
	
}
