/*
 * Shows the current task and the user's income. Every onResume rebuilds the task area: it recycles
 * the old cards and reads the balance. If TaskControlManager holds a finished platform task with
 * the same id as the task shown before, it advances to the next task. It then shows the current
 * task expanded and, when there is a finished task, that task as a simple card, and runs
 * TaskUpdateRunnable 400 ms later. An income-added broadcast posts message 111 to TaskHandler only
 * while the activity is resumed. scheduleRefresh, resetIncome and playResultAnimation drive the
 * income count-up and the animation of the finished card.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.view.tools.ToastHelper;
import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.View.Callback;
import com.lf.mm.activity.content.View.TaskInfoView;
import com.lf.mm.activity.content.View.TaskInfoView2;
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.DecimalFormat;
import java.util.List;

public class TaskActivity extends Activity implements View.OnClickListener {

	
	Context context;
	RelativeLayout taskInfoLayout;
	TaskItemView currentTaskView;
	TaskItemView nextTaskView;
	/**
	 * Two fixed decimals; for example, 12.5 formats as "12.50".
	 */
	DecimalFormat incomeFormat = new DecimalFormat("0.00");
	
	/**
	 * True between onResume and onPause; the receiver uses it to ignore broadcasts while the
	 * screen is not in front.
	 */
	boolean resumed = false;
	
	TextView incomeText;
	/**
	 * TaskHandler and the runnables below are given this activity so they can call back into its
	 * package-private methods.
	 */
	Handler handler = new TaskHandler(this);
	ToastHelper toaster;
	String currentTaskId; // 当前页面显示的任务的id
	private String taskType;
	WaitDialog loadingDialog;
	
	/**
	 * Set by resetIncome from the balance; pendingMoney is reset to zero there.
	 */
	double totalMoney, pendingMoney, frozenMoney;
	
	private BroadcastReceiver taskFinishReceiver = new BroadcastReceiver() {
		
		public void onReceive(Context context, Intent intent) {
			// A broadcast that arrives while paused is dropped, not queued, so the refresh relies
			// on onResume rebuilding the view.
			if(intent.getAction().equals(BroadcastAction.incomeAddAction)){
				if(resumed){
					handler.sendEmptyMessage(111);
				}
			}
			
		}
	};
	

	private Callback progressListener = new TaskListener(this);
	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.i("ccc","taskActivity   onCreate");
		
		setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_task"));
		context = this;
		toaster = new ToastHelper();
		
		MobclickAgent.onEvent(TaskActivity.this, "task_enter_taskactivity");
        
        // The shared manager instance is pointed at this activity as its context.
        TaskControlManager.getInstance(this).updateContext(this);
		
		int connection = NetWorkManager.getInstance(context).getNetworkType();
		MobclickAgent.onEvent(this, getString(ResourceUtil.getStringId(this, "task_activity_connection")),connection+"");
		String fromWhere = getIntent().getStringExtra("from");
		// A missing or empty "from" extra is reported to statistics as "lock".
		if(fromWhere == null || fromWhere.equals("")){
			fromWhere = "lock";
		}
		MobclickAgent.onEvent(this, getString(ResourceUtil.getStringId(this,  "task_activity_from_where")),fromWhere);
		
				
		incomeText = (TextView) findViewById(ResourceUtil.getViewId(this, "text_cur_income"));
		taskInfoLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(this, "layout_task_info"));
		
		findViewById(ResourceUtil.getViewId(context, "image_head_back")).setOnClickListener(this);

		// Registered here and unregistered in onDestroy.
		IntentFilter intent=new IntentFilter();
        intent.addAction(BroadcastAction.incomeAddAction);
        registerReceiver(taskFinishReceiver, intent);
		
	}

	protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager's state is written while saving, together with the shown task id under
        // "curTaskId". onRestoreInstanceState reads back the same key and re-initializes the
        // manager from the bundle.
        TaskControlManager.getInstance(this).restoreState(outState);
        outState.putString("curTaskId", currentTaskId);
        
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        TaskControlManager.getInstance(this).initialize(this,savedInstanceState);
        currentTaskId = savedInstanceState.getString("curTaskId");
    }
	protected void onResume() {
		super.onResume();
		
		// When the shown task's extra equals this marker and its view has the flag set, the flag
		// is cleared, the wait dialog is shown and TaskRefreshRunnable runs after 5000 ms.
		if(taskType != null && "多盟".equals(taskType)){
			TaskInfoView2 infoView = (TaskInfoView2 )currentTaskView;
			if(infoView.isDuomengFlag()){
				infoView.clearDuomengFlag();
				if(loadingDialog != null){
					loadingDialog.show();
				}
				handler.postDelayed(new TaskRefreshRunnable(this), 5000);
			}
		}
		
		resumed = true;
		MobclickAgent.onResume(TaskActivity.this);
		
		// Old cards are recycled and the layout emptied so that each resume rebuilds the task area
		// from scratch instead of stacking cards.
		if (currentTaskView != null) {
			currentTaskView.recycle();
		}

		if (nextTaskView != null) {
			nextTaskView.recycle();
		}
		
		taskInfoLayout.removeAllViews();
		

		Balance balance = IncomeManager.getInstance(context).getRecordList();
		incomeText.setText("¥ " + balance.getCurrentIncome());
		
		
        
		TaskControlManager.getInstance(TaskActivity.this);
		TaskInfo platformTask = TaskControlManager.getPlatformCurrentTask();
		// The platform task is kept only if its id equals the id shown before the pause. For
		// example, shown "a" and platform "b" are treated as no finished task, and so is a null
		// currentTaskId; both cases clear the platform task.
		if(platformTask!= null &&  !(currentTaskId != null && currentTaskId.equals(platformTask.getTaskId()))){
			TaskControlManager.getInstance(TaskActivity.this);
			platformTask = null;
			TaskControlManager.clearPlatformTask();//根据上面的逻辑，进入这里的时候，一定是进入了一个新的taskinfo，得把上次完成的taskinfo重置为null
		}
        // A matching platform task means the shown task was completed, so the manager moves on
        // before getCurrentTask is read below.
        if(platformTask != null){
        	TaskControlManager.getInstance(TaskActivity.this).selectNextTask();
        	resumed = true;
        }
        
        
        TaskInfo task = TaskControlManager.getInstance(TaskActivity.this).getCurrentTask();
        if(null == platformTask){
        	if(task != null && (task.getTypeId() == 3 || task.getTypeId() == 5)){
        		resumed = true;
        	}
        	if(Build.VERSION.SDK_INT >= 21 && task != null && (task.getTypeId() == 3 || task.getTypeId() == 5 || task.getTypeId() == 1)){
        		resumed = true;
        	}
        }
		// Only the first unfinished item of the task is reported; later items wait for later
		// resumes.
		if (task != null) {
			List<TaskItem> items = task.getTasks();
			for (int i = 0; i < items.size(); i++) {
				TaskItem item = items.get(i);
				if (!item.isFinished()) {
					TaskControlManager.getInstance(this).reportTask(item);
					break;
				}
			}
			
			showTask(task);
		}else{
			showNoTaskView();
		}
        
		
		// The finished task is added as a simple card after the new task's card. Any of its items
		// with type id "20" that is still unfinished triggers a short toast.
		if(platformTask != null){
			showTaskResult(platformTask);
			
			List<TaskItem> items = platformTask.getTasks();
    		for(TaskItem item : items){
    			if(item.getTypeId().equals("20")){
    				if(!item.isFinished()){
    					toaster.show(context, "体验完成，请次日签到", Toast.LENGTH_SHORT);
    				}
    			}
    		}
    		
			// After 400 ms TaskUpdateRunnable runs on the handler, once the rebuilt layout has had
			// time to attach.
			handler.postDelayed(new TaskUpdateRunnable(this), 400);
		}
		
		// startWalls runs on every resume, whichever task branch was taken.
		TaskControlManager.getInstance(TaskActivity.this).startWalls(TaskActivity.this);
	}

	void showNoTaskView() {
		View v = View.inflate(TaskActivity.this, ResourceUtil.getLayoutId(TaskActivity.this, "ssmm_item_task_no_task"), null);
		v.findViewById(ResourceUtil.getViewId(context, "text_i_know")).setOnClickListener(new TaskCloseListener(TaskActivity.this)); 
		taskInfoLayout.addView(v);
		
	}
	void showTask(TaskInfo task) {
		// taskType is kept for the marker check in onResume. The wait dialog is created once, on
		// the first task that carries the marker.
		taskType = task.getExtra();
		if("多盟".equals(taskType) && loadingDialog == null){
			loadingDialog = new WaitDialog(context, context.getString(ResourceUtil.getStringId(context, "ssmm_check_task_situation")), true, false);
		}
		currentTaskId = task.getTaskId();
		// Type ids 3, 4 and 5 use TaskInfoView; any other id uses TaskInfoView2. Only the latter
		// is given progressListener, and only when the extra is the marker.
		if(task.getTypeId() == 3 || task.getTypeId() == 5 || task.getTypeId() == 4){
			currentTaskView = new TaskInfoView(context, task);
		}else{
			currentTaskView = new TaskInfoView2(context, task);
			if("多盟".equals(taskType)){
        		((TaskInfoView2) currentTaskView).setCallback(progressListener);
        	}
		}
		currentTaskView.bindExpanded();
		taskInfoLayout.addView(currentTaskView.getView());
	}
	void showTaskResult(TaskInfo task) {
		
		Balance balance = IncomeManager.getInstance(context).getRecordList();
		// Shows the total minus the newest income; for example, a total of 10.00 with 1.50 new
		// shows "¥ 8.50" until the count-up adds the rest.
		incomeText.setText("¥ " + incomeFormat.format(balance.getTotalIncome() - balance.getNewIncome()));

		if(task.getTypeId() == 3 || task.getTypeId() == 5 || task.getTypeId() == 4){
			nextTaskView = new TaskInfoView(context, task);
		}else{
			nextTaskView = new TaskInfoView2(context, task);
		}
		nextTaskView.bindSimple();
		taskInfoLayout.addView(nextTaskView.getView());
	}
	
	protected void onPause() {
		super.onPause();
		// Clearing the flag here makes the income receiver drop broadcasts until the next resume.
		resumed = false;
		MobclickAgent.onPause(TaskActivity.this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the current card is recycled here; the finished card is recycled at the start of
		// the next onResume.
		if (currentTaskView != null) {
			currentTaskView.recycle();
		}
		unregisterReceiver(taskFinishReceiver);
	}

	public void onClick(View v) {
		// The clicked view is compared with a fresh lookup of the back button by its id.
		if (v == findViewById(ResourceUtil.getViewId(context, "image_head_back"))) {
			finish();
		}
	}
	

	void scheduleRefresh(boolean finished) {
		// The finished flag is handed unchanged to TaskTotalUpdater, which runs 50 ms later on the
		// handler.
		handler.postDelayed(new TaskTotalUpdater(this, finished), 50);
	}

	// Shrinks the finished task card towards the top right of the current task card
	void playResultAnimation() {
		// Passing false lets each animation keep its own interpolator. Both run for 1000 ms on
		// nextTaskView, so both cards must exist when this is called.
		AnimationSet animationSet = new AnimationSet(false);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.11f, 1.0f, 0.11f,
				Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.0f);
		scaleAnimation.setDuration(1000);
		// The offsets come from the current card's laid-out size; for example, 500x300 px moves
		// the finished card 400 px right and 330 px up while it scales to 11% around its top at
		// 80% width.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
				(int) (currentTaskView.getView().getWidth() * 0.8), 0.0f,
				(int) (-currentTaskView.getView().getHeight() * 1.1));
		translateAnimation.setDuration(1000);
		translateAnimation.setAnimationListener(new TaskHideAnimationListener(this));
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(scaleAnimation);
		nextTaskView.getView().startAnimation(animationSet);
	}

	/**
	 * Clearing the platform task stops the next resume from treating it as finished again. The
	 * display restarts from the total before the new income, and TaskTotalUpdater, scheduled 50 ms
	 * later, counts it up to the full total.
	 */
	void resetIncome() {
		TaskControlManager.getInstance(this);
		TaskControlManager.clearPlatformTask();
		Balance balance = IncomeManager.getInstance(this).getRecordList();
		totalMoney = balance.getTotalIncome();
		frozenMoney = balance.getNewIncome();
		pendingMoney = 0.0;
		incomeText.setText("¥ " + incomeFormat.format(totalMoney - frozenMoney));
		scheduleRefresh(false);
	}

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 使用SSO授权必须添加如下代码
         */
        UMSsoHandler ssoHandler = ShareHelper.getInstance(this).getSocialService().getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
