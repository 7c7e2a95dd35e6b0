/*
 * Process-wide singleton that turns the task lists delivered by the sync layer into what the lock
 * screen shows. Lists arrive through onTasksReceived, which awards a type 2 task, replaces
 * taskList with the platform's tasks, runs filterTaskList and limitTaskList, notifies load
 * listeners and picks the pinned type 100 banner. selectNextTask cycles a current task whose id
 * and index are persisted in preferences, and buildDisplayList assembles the banner, overflow,
 * filtered and seven-day entries. A receiver registered in the constructor drives refreshes from
 * time ticks and connectivity changes, and the helper callbacks in this package share the static
 * appContext and the package-private flags.
 */
package com.lf.mm.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.lf.controler.tools.NetWorkManager;
import com.lf.dbutil.tool.app.FileRecord;
import com.lf.dbutil.tool.app.PackageTracker;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.PendingTaskManager;
import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.TaskDianruWall;
import com.lf.mm.control.task.TaskDispatcher;
import com.lf.mm.control.task.TaskDuoMengWall;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.TaskPlatformManager;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TaskControlManager {
	private static TaskControlManager instance;
	private TaskDispatcher taskManager;
	/**
	 * Reward of the current task, set by selectNextTask; static so getCurrentReward works without
	 * an instance.
	 */
	private static double currentReward;

	/**
	 * Returns null until getInstance has been called once.
	 */
	public static TaskControlManager getExistingInstance() {
		return instance;
	}
	
	/**
	 * Later calls ignore their context argument, so switching contexts needs updateContext.
	 */
	public static TaskControlManager getInstance(Context context) {
		if (instance == null) {
			instance = new TaskControlManager(context);
		}
		return instance;
	}
	
	/**
	 * For each type 1 task, finds the first unfinished sub-item whose day interval fits the days
	 * since the previous sub-item finished, and appends one display entry of type 1099 for it.
	 * displayList must already exist, which holds because only buildDisplayList calls this.
	 */
	private void addFallbackTasks(List tasks) {
	// 加载默认的7天任务
        for (TaskInfo info : (List<TaskInfo>)tasks) {
        	if(info.getTypeId() == 1) {
        		List sons = info.getTasks();
        		// -1 means no unfinished sub-item has been checked yet; the first one derives the
        		// day count and later ones reuse it.
        		int continuedDays = -1;
        		for(int i=0; i < sons.size(); i++){
        			TaskItem item = (TaskItem)sons.get(i);
        			if(!item.isFinished()){
        				if(continuedDays == -1){
	        				// The first sub-item has no predecessor, so it counts as day 1.
	        				String preFinishedTime = i == 0 ? null : ((TaskItem)sons.get(i-1)).getLastFinishTime();
		        			if (preFinishedTime == null) {
		        				continuedDays = 1;
							} else {
								continuedDays = PushUtils.daysSince(appContext, preFinishedTime ,"yyyy/MM/dd");
							}
		        			// Example: previous sub-item finished 2 days ago and dayInterval is 3,
		        			// so 2 + 1 == 3 and this one is shown; the break keeps it to one entry
		        			// per task.
		        			if (continuedDays + 1 == item.getDayInterval()) {
								TaskInfo display = new TaskInfo();
								display.setIcon(info.getIcon());
								display.setTitle(info.getTitle());
								display.setMoney(Double.parseDouble(item.getSonMoney()));
								display.setTaskId(info.getTaskId());
								display.setTypeId(1099);
								displayList.add(display);
								break;
							} else if (continuedDays >= item.getDayInterval()) {
	        					continuedDays = 0;
	        				}
        				} else {
        					if (item.getDayInterval() == continuedDays + 1) {
								TaskInfo display = new TaskInfo();
								display.setIcon(info.getIcon());
								display.setTitle(info.getTitle());
								display.setMoney(Double.parseDouble(item.getSonMoney()));
								display.setTaskId(info.getTaskId());
								display.setTypeId(1099);
								displayList.add(display);
								break;
        					}
        				}
        			}
        		}      		
        	}
        }
	}
	
    public static double getCurrentReward()
    {
        return currentReward;
    }

	// 处理平台返回的任务列表，并更新banner任务
	void onTasksReceived(List list) {
		if (list == null) {
			return;
		}
		
		TaskInfo duomengTask = null;
		TaskInfo awardTask = null;
		// The last type 2 task wins as awardTask; each one also becomes latestTask and sends a
		// task-count broadcast.
		for (Object o : list) {
			TaskInfo info = (TaskInfo) o;
			if(info.getTypeId() == 2){
				latestTask = info;
				Intent i = new Intent("om.lf.linghua.tasknumchange");
				appContext.sendBroadcast(i);
				awardTask = info;
			}
			// A type 5 task is held for removal only while the DuoMeng wall is disabled.
			if(info.getTypeId() == 5 && !TaskDuoMengWall.isEnabled()){
				duomengTask = info;
			}
		}
		// The type 5 task is dropped only when an award task was found; the incoming list serves
		// only these picks, since taskList is reloaded from the platform below.
		if(awardTask != null){
			awardTypeOneTask(awardTask);
			list.remove(awardTask);
			
			if(duomengTask != null){
				 list.remove(duomengTask);
			}
			
			TaskPlatformManager.getInstance(appContext).refreshTasks();
		}
		// taskList is replaced by the platform's tasks and then pruned and reordered in place, so
		// listeners get the filtered and limited list.
		taskList = TaskPlatformManager.getInstance(appContext).getTasks();
		filterTaskList();
		for (TaskLoadListener listener : (List<TaskLoadListener>)listeners) {
			listener.onLoaded(taskList);
		}
		dataLoaded = true;
		//banner process
		
		List task100List = TaskPlatformManager.getInstance(appContext).getPinnedTasks();
		// Each pinned type 100 task replaces banner, so the last one wins; the banner listener
		// hears of its first item at once when that item is available.
		if(task100List != null && task100List.size() > 0){
			for(Object tempItem : task100List){
				TaskInfo temp = (TaskInfo)tempItem;
				if(temp.getTypeId() == 100){
					banner = temp;
					if(callback != null && banner.getTasks().size() > 0){
						TaskItem item = (TaskItem)banner.getTasks().get(0);
						if(item.isAvailable(appContext)){
							callback.onTaskIncome(item);
						}
					}
				}
			}
		}
		
		// loadIcon may select the current task and does nothing until setVisible has been called.
		loadIcon();
	}
    
 	/**
 	 * Submits the award for the sub-item whose entry intent has type extra "1", taking the last
 	 * such item. Returns without submitting while busy, when no such item exists or it is
 	 * finished, or when there is no context, user or user id.
 	 */
 	private void awardTypeOneTask(TaskInfo info) {
 		if (busy) {
 			return;
 		}
 		TaskItem item = null;           
         for (Object tempItem : info.getTasks()) {
 			TaskItem p = (TaskItem)tempItem;
 			if (p.getTaskEntry().getIntent().getStringExtra("type").equals("1")) {
 				item = p;
 			}
 		}
 		if (item == null) {
 			return;
 		}
 		if(item.isFinished()){
 			return;
 		}
 		if (appContext == null) {
 			return;
 		}
 		SessionManager mgr = SessionManager.getInstance(appContext);
 		UserInfo user = mgr.getUser();
 		if (user == null) {
 			return;
 		}
 		
 		String uid = user.getUserId();
 		if (uid == null || uid.equals("")) {
 			return;
 		}
 		
 		TaskControlManager manager = TaskControlManager.getInstance(appContext);
 		// Set once the item is submitted, so a load before login does not block the award.
 		busy = true;
 		// On success TaskFinishCallback marks the item finished and broadcasts a refresh.
 		submitTask(item, new TaskFinishCallback(this, item));
 	}

	// 有网络时提交banner任务
	private void submitBannerTask() {
		// Posts the first banner item only when online, a banner listener is set and the item is
		// still available; success reaches the listener through TaskWallCallback.
		if (NetWorkManager.getInstance(appContext).isConnected() && banner != null
				&& callback != null && banner.getTasks().size() > 0) {
			TaskItem item = (TaskItem)banner.getTasks().get(0);
			if (item.isAvailable(appContext)) {
				IncomeManager.getInstance(appContext).postTaskResult(item, new TaskWallCallback(this));
			}
		}
	}

 	/**
 	 * Uses the static appContext, so an instance must have been created first.
 	 */
 	public static void submitTask(TaskItem taskItem, IncomeCallback callback) {
 		IncomeManager.getInstance(appContext).postTaskResult(taskItem, callback);
 	}

 	/**
 	 * Tasks in rotation; rebuilt on each onTasksReceived and read by selectNextTask and
 	 * buildDisplayList.
 	 */
 	List taskList;
	
	/**
	 * Last pinned type 100 task seen, or null.
	 */
	TaskInfo banner;
	
	/**
	 * Null until buildDisplayList first runs with a non-empty taskList.
	 */
	private List displayList;
	
	/**
	 * Type 1 tasks whose first sub-item is finished; filterTaskList takes them out and
	 * limitTaskList appends them back at the end.
	 */
	private List finishedTasks;
	
	/**
	 * Tasks cut by the quota in limitTaskList; must be set before buildDisplayList reads it.
	 */
	private List overflowList;
	
	/**
	 * Set on the first selectNextTask call, which also resets lastIndex to -1.
	 */
	boolean initialized;
	
	/**
	 * Once true it stays true; icon loading waits for it.
	 */
	private boolean visible;
	
	/**
	 * True after a list has been delivered or a refresh has started; cleared by a failed refresh
	 * and by the two-hour check.
	 */
	boolean dataLoaded;
	
	/**
	 * While true, addListener ignores new listeners; set when a refresh starts.
	 */
	boolean refreshed;
	
	/**
	 * Becomes true on the first TaskRefreshRunnable run, which otherwise does nothing.
	 */
	boolean ready;
	
	/**
	 * Prevents a second TaskRefreshCallback from being registered before the pending one starts or
	 * stops.
	 */
	boolean listenerRegistered;
	
	Bitmap icon;
	
	TaskInfo currentTask;
	
	TaskInfo latestTask;
	private int currentPos = 0;
	
	/**
	 * -1 means the time has not been read from preferences yet.
	 */
	long lastRefreshTime = -1;//上次刷新时间
	
	/**
	 * Static so the package's callbacks can use it; holds the context given to the constructor or
	 * updateContext, not necessarily the application context.
	 */
	static Context appContext;
	
	Handler handler;
	
	/**
	 * Pending TaskLoadListeners; TaskRefreshCallback notifies them and swaps in a fresh list when
	 * a refresh starts or stops.
	 */
	List listeners;
	
	/**
	 * Private and only ever set to true, so awardTypeOneTask submits at most once per instance.
	 */
	private boolean busy = false;

	int lastIndex;
	
	/**
	 * Read by TaskWallCallback at the moment of success, so it must be set while a banner
	 * submission is pending.
	 */
	BannerTaskListener callback;
	
	private TaskControlManager(Context context) {
		appContext = context;
		
		// The receiver is registered on the application context so it is not tied to the context
		// passed in; field initializers run before this body, so the receiver is already non-null.
		final Context appContext2 = context.getApplicationContext();
		

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.TIME_TICK");
		filter.addAction("lf.unlock.action.TO_TASK");
		filter.addAction("lf.unlock.action.TO_LH_MAIN");
		filter.addAction("lf.unlock.action.nomarl");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		appContext2.registerReceiver(receiver, filter);

		// Created on the constructing thread, which therefore needs a Looper.
		handler = new Handler();
		
		listeners = new ArrayList();
		
		taskManager = new TaskDispatcher(appContext);
	}

	/**
	 * Releases both offer walls and stops the dispatcher; resumeTasks starts it again.
	 */
	public final void startWalls(final Context context) {
		
		TaskDianruWall.release(context);
		
		TaskDuoMengWall.release(context);
		
		taskManager.stop();
	}
	
	/**
	 * Keeps the static context and the dispatcher's context in step.
	 */
	public final void updateContext(final Context context) {
		appContext = context;
		taskManager.setContext(appContext);
	}
	
	public final List getTaskList() {
		return taskList;
	}
	
	public final TaskInfo getBannerTask() {
		return banner;
	}

	public final List getDisplayList() {
		return displayList;
	}

	public final void buildDisplayList() {/*banner任务+超出数量的任务+强制运营任务+7天任务构成显示列表*/
		// Keeps the previous displayList when there are no tasks; overflowList must have been set
		// by an earlier onTasksReceived.
		if (taskList == null || taskList.size() == 0) {
			return;
		}
		displayList = new ArrayList();
		
		if (banner != null) {
			TaskInfo display = new TaskInfo();
			display.setIcon(banner.getIcon());
			display.setTitle(banner.getTitle());
			display.setMoney(banner.getMoney());
			display.setTaskId(banner.getTaskId());
			displayList.add(display);
		}
		SharedPreferences p1 = appContext.getSharedPreferences("spf_task_info",
				Context.MODE_PRIVATE);
		int countNormal = p1.getInt("spf_task_key_task_num_normal", 10);
		int countAfter = p1.getInt("spf_task_key_task_num_after", 5);
		// Example with the defaults 10 and 5: 12 overflow tasks show 10, while 7 overflow tasks
		// show 5.
		int count = overflowList.size() >= countNormal ? countNormal
				: countAfter;
		int tmpCount = 0;
		for (Object tempItem : overflowList) {
			if (tmpCount < count) {
				TaskInfo info = (TaskInfo) tempItem;
				TaskInfo display = new TaskInfo();
				display.setIcon(info.getIcon());
				display.setTitle(info.getTitle());
				display.setMoney(Double.parseDouble(((TaskItem)info.getTasks().get(0)).getSonMoney()));
				display.setTaskId(info.getTaskId());
				displayList.add(display);
				tmpCount++;
			}
		}
		for (Object o : taskList) {
			TaskInfo info = (TaskInfo) o;
			// Only tasks with filter status 1 and positive money get a regular entry.
			if (info.getFilterStatus() == 1) {
				if (info.getMoney() > 0 && !(info.getMoney() < 0)) {
					// Any exception in the day check falls through to adding the entry.
					try {
						// Type 3 tasks repeat every dayInterval days; with interval 3, a task
						// finished 2 days ago gives 2 + 1 == 3 and is shown, one finished 1 day
						// ago is skipped, and a never finished or overdue task shows only when its
						// interval is 1.
						if (info.getTypeId() == 3) {
							TaskItem ti = (TaskItem) info.getTasks().get(0);
							String pre = ti.getLastFinishTime();
							if (pre == null) {
								if (ti.getDayInterval() != 1) {
									continue;
								}
							} else {
								int interval = PushUtils.daysSince(appContext,
										pre, "yyyy/MM/dd");
								if (interval >= ti.getDayInterval()) {
									if (ti.getDayInterval() != 1) {
										continue;
									}
								} else {
									if (interval + 1 != ti.getDayInterval()) {
										continue;
									}
								}
							}
						}
					} catch (Exception e) {
					}
					TaskInfo display = new TaskInfo();
					display.setIcon(info.getIcon());
					display.setTitle(info.getTitle());
					display.setMoney(info.getMoney());
					display.setTaskId(info.getTaskId());
					displayList.add(display);
				}
			}
		}
		//添加7天任务的默认显示界面	
		addFallbackTasks(finishedTasks);
		// Seven-day entries come from the locally removed finished tasks and then from the
		// platform's finished list.
		addFallbackTasks(TaskPlatformManager.getInstance(appContext).getFinishedTasks());
	}

	/**
	 * Selects lazily, so this still returns null when taskList is empty.
	 */
	public final TaskInfo getCurrentTask() {
		if(currentTask == null){
			selectNextTask();
		}
		return this.currentTask;
	}
	
	 /**
	  * Reads the platform's current task, independent of currentTask.
	  */
	 public static TaskInfo getPlatformCurrentTask()
	    {
	    	return TaskPlatformManager.getInstance(appContext).getCurrentTask();
	    }
	    
	    public static void clearPlatformTask()
	    {
	    	TaskPlatformManager.getInstance(appContext).setCurrentTask(null);
	    }
	
	public final Bitmap getIconBitmap() {
		return icon;
	}
	
	public final TaskInfo getLatestTask() {
		return latestTask;
	}

	// 选择下一个任务作为当前任务，并记住其id与位置
	public final void selectNextTask() {
		if (!initialized) {
			initialized = true;
			lastIndex = -1;
		}
		if (taskList == null || taskList.size() == 0) {
			return;
		}
		SharedPreferences p1 = appContext.getSharedPreferences("spf_task_info",
				Context.MODE_PRIVATE);
		// With no current task, restores the saved position: a match of the saved id sets
		// currentPos, and when that leaves 0 the saved index is used if it is still in range.
		if (currentTask == null) {
			currentPos = 0;
			String lastId = p1.getString("spf_task_key_cur_task_id", "");
			int lastPos = p1.getInt("spf_task_key_cur_task_index", 0);
			if (lastId != null && !lastId.equals("")) {
				for (int i = 0; i < taskList.size(); i++) {
					if (lastId.equals(((TaskInfo)taskList.get(i)).getTaskId())) {
						currentPos = i;
						// Moving i past the end stops the search at the first match.
						i = taskList.size();
					}
				}
			}
			// Example: saved id missing, saved index 3, five tasks gives position 3; a match at
			// index 0 also reaches this branch, so the saved index then wins.
			if (currentPos == 0 && lastPos < taskList.size()) {
				currentPos = lastPos;
			}
		} else {
			// Otherwise advances cyclically; with four tasks, position 3 wraps to 0.
			currentPos++;
			if (currentPos >= taskList.size()) {
				currentPos = 0;
			}
		}
		currentTask = (TaskInfo)taskList.get(currentPos);
		currentReward = currentTask.getMoney();
		SharedPreferences.Editor editor = p1.edit();
		editor.putString("spf_task_key_cur_task_id", currentTask.getTaskId());
		editor.putInt("spf_task_key_cur_task_index", currentPos);
		// commit writes synchronously, so the position survives a restart.
		editor.commit();
	}

	public final boolean isDataLoaded() {
		return dataLoaded;
	}
	
	public final boolean isRefreshed() {
		return refreshed;
	}
	
	/**
	 * Does nothing until visible; IconLoadCallback stores the bitmap in icon once it has loaded.
	 */
	public final void loadIcon() {
		if (!visible) {
			return;
		}
		TaskInfo info = getCurrentTask();
		if (info != null) {
			Context context = appContext;
			StoragePaths paths = new StoragePaths();
			ImageRequestFactory.getInstance(appContext).load(info.getIcon(),
					paths.getTaskPath(info)).setCallback(new IconLoadCallback(this));
		}
	}
	

	public final void resumeTasks() {
		taskManager.start();
	}

	/**
	 * Prunes taskList in place: finished type 1 tasks and those marked 1 in spf_task_progress are
	 * taken out, installed own-app tasks are dropped, duplicate package names are removed, marked
	 * tasks go back at the front and limitTaskList applies the quota. Each type 1 task needs at
	 * least one sub-item.
	 */
	final void filterTaskList() {
		finishedTasks = new ArrayList();
		List top = new ArrayList();
		List installedTasks = new ArrayList();
		
		SharedPreferences p1 = appContext.getSharedPreferences("spf_task_progress", 
				Context.MODE_PRIVATE);
		for (TaskInfo info : (List<TaskInfo>)taskList) {
			if (info.getTypeId() == 1) {
				TaskItem item = (TaskItem)info.getTasks().get(0); 
				if (item.isFinished()) {
					finishedTasks.add(info);
				} else {
					// Progress value 1 under the task id pins an unfinished type 1 task to the
					// top.
					if (p1.getInt(info.getTaskId(), 0) == 1) {
						top.add(info);
					}
				}
			}
		}
		for (TaskInfo info : (List<TaskInfo>)finishedTasks) {
			taskList.remove(info);
		}
		for (TaskInfo info : (List<TaskInfo>)top) {
			taskList.remove(info);
		}
		// 自家任务：已安装应用或存在对应文件夹时不再显示
		for (Object tempItem : taskList) {
			TaskInfo info = (TaskInfo)tempItem;
			if(info.getTypeId() == 1
					&& info.getExtra() == "\u81ea\u5bb6"){
				// An installed package hides the task and reports the event once per title.
				if(PackageTracker.getInstance(appContext).isPackageAdded(info.getPackageName())){
					installedTasks.add(info);
					PushUtils.reportEventOnce(appContext, appContext.getResources()
	            			.getString( ResourceUtil.getStringId(   
	            				appContext, "app_installed_info_package")), info.getTitle());
					continue;
				}else {
					PackageTracker pty = PackageTracker.getInstance(appContext);
					
					List folders= info.getFolderFilters();
					PushUtils.logInfo("!!!---------------!!!" + folders);
					List installed_folders = FileRecord.getInstance(pty.context)
					.getFileNames();
					// 只检查第一个文件夹
					Iterator iterator = folders.iterator();
					// A recorded file name equal to the first folder filter also hides the task;
					// folders must be non-null.
					if(iterator.hasNext() && installed_folders.contains((String) iterator.next())){
						PushUtils.reportEventOnce(appContext, appContext.getResources()
		            			.getString( ResourceUtil.getStringId(   
		            				appContext, "app_installed_info_floder")), info.getTitle());
						installedTasks.add(info);
					}
				}
			}
		}
		for(Object info : installedTasks){
			taskList.remove(info);
		}
		
		
		List f2 = new ArrayList();
		List f3 = new ArrayList();

		// Seeding with the pinned tasks' packages removes later tasks that share a package with
		// them; among the rest, the first task with a package is kept.
		for (TaskInfo info : (List<TaskInfo>)top) {
			f2.add(info.getPackageName());	
		}
		for (TaskInfo info : (List<TaskInfo>)taskList) {
			if (info.getPackageName() != null 
					&& !info.getPackageName().equals("")) {
				if (f2.contains(info.getPackageName())) {
					f3.add(info);
				} else {
					f2.add(info.getPackageName());
				}
			}
		}
		for (TaskInfo info : (List<TaskInfo>)f3) {
			taskList.remove(info);
		}
		// add(0) reverses the pinned order, so pinned [A, B] ends up as [B, A, ...].
		for (TaskInfo info : (List<TaskInfo>)top) {
			taskList.add(0, info);
		}
		
		//limit list 
		limitTaskList();
	}
	
	/**
	 * Caps the tasks without filter status 1 at a quota from spf_task_info minus the platform's
	 * completed count, floored at 0. Example with defaults after install day 0: 14 tasks and 4
	 * completed give 10 - 4 = 6 kept; on day 0 it is 20 - 4 = 16.
	 */
	private void limitTaskList() {
		
		TaskPlatformManager tpm1 = TaskPlatformManager.getInstance(appContext);
		int finishedCount = tpm1.getCompletedCount();
		SharedPreferences p1 = appContext.getSharedPreferences("spf_task_info", 
				Context.MODE_PRIVATE);
		int count;
		if (getInstallDays() == 0) {
			count = p1.getInt("spf_task_key_task_num_first", 20) - finishedCount;
			if (count < 0) {
				count = 0;
			}
		} else {
			int countNormal = p1.getInt("spf_task_key_task_num_normal", 10);
			int countAfter = p1.getInt("spf_task_key_task_num_after", 5);
			count = taskList.size() >= countNormal ? countNormal : countAfter;
			count -= finishedCount;
			if (count < 0) {
				count = 0;
			}
		}
		int tmpCount = 0;
		List f1 = new ArrayList();
		overflowList = new ArrayList();

		for(int i = 0; i < taskList.size(); i++) {
			TaskInfo info = (TaskInfo)taskList.get(i);
			// Filter status 1 tasks are always kept and do not use up the quota; the rest fill it
			// in list order and spill into overflowList.
			if (info.getFilterStatus() == 1) {
				f1.add(info);
			} else {
				if (tmpCount < count) {
					f1.add(info);
					tmpCount++;
				} else {
					overflowList.add(info);
				}
			}
		}
		for (TaskInfo info : (List<TaskInfo>)overflowList) {
			taskList.remove(info);
		}
		// Finished tasks go back at the end so they stay in the rotation after the active ones.
		for (TaskInfo info : (List<TaskInfo>)finishedTasks) {
			taskList.add(info);
		}
	}

	/**
	 * Only the first call has an effect: it marks the manager visible and loads the icon if data
	 * is already there.
	 */
	public final void setVisible(final boolean flag) {
		if (!visible) {
			visible = true;
			if (dataLoaded) {
				loadIcon();
			}
		}
	}
	
	public final void setTaskListener(final TaskCallback tc) {
		taskManager.setListener(tc);
	}
	
	/**
	 * Ignored once a refresh has started; a null listener only triggers registration. A single
	 * TaskRefreshCallback stays registered until it reports start or stop.
	 */
	public final void addListener(TaskLoadListener tc) {
		if (refreshed) {
			return;
		}
		if (tc != null) {
			listeners.add(tc);
		}
		if (!listenerRegistered) {
			listenerRegistered = true;
			
			TaskSyncManager.getInstance(appContext)
			.registerCallback(new TaskRefreshCallback(this));
		}
	}
	
	/**
	 * Delivers the banner's first item at once when it is available, so c must be non-null
	 * whenever a banner exists.
	 */
	public final void setCallback(BannerTaskListener c) {
		callback = c;
		if(banner != null && banner.getTasks().size() > 0){
			TaskItem item = (TaskItem)banner.getTasks().get(0);
			if(item.isAvailable(appContext)){
				callback.onTaskIncome(item);
			}
		}
	}
	
	public final void reportTask(TaskItem t) {
		taskManager.initTask(t);
	}

	public final void setCurrentTask(TaskInfo info) {
		currentTask = info;
	}

	/**
	 * Runs the pending task manager's latest task with the given context.
	 */
	public final void initialize(Context context, Bundle inState) {		
		if(taskManager == null){
			taskManager = new TaskDispatcher(context);
		}
		TaskDispatcher dispatcher = this.taskManager;
		
        PendingTaskManager.getInstance(context).processLatestTask();
	}

	public final void restoreState(final Bundle outState) {
		TaskDispatcher dispatcher = this.taskManager;
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any network type other than 0 triggers a refresh through addListener(null).
			if(action.equals("android.net.conn.CONNECTIVITY_CHANGE")){
				if(NetWorkManager.getInstance(appContext).getNetworkType() != 0){
					addListener(null);
				}
			}else if (action.equals("lf.unlock.action.TO_TASK")) {
				submitBannerTask();
			}else if (action.equals("lf.unlock.action.TO_LH_MAIN") || action.equals("lf.unlock.action.nomarl")) {
				// A missing show extra counts as 0: task callbacks are replaced with a no-op one,
				// the walls are released and the dispatcher stops.
				int showed = intent.getIntExtra("show", 0);
				if (showed == 0) {
					setTaskListener(new NoOpTaskListener(this));
					startWalls(context);
				}
			} else {
				// Of the registered actions only TIME_TICK reaches here; each tick schedules a
				// refresh check 30 seconds later on a new Handler.
				handler = new Handler();
				handler.postDelayed(new TaskRefreshRunnable(TaskControlManager.this, context), 30000);
			}
		}
	};
       
	/**
	 * Whole days from the first install date, stored as a yyyyMMdd int, to PushUtils.getSaveDate,
	 * truncated, so 36 hours give 1. Returns 0 when no date is stored or it fails to parse.
	 */
	static int getInstallDays() {
		SharedPreferences p1 = appContext.getSharedPreferences("spf_task_info",
				Context.MODE_PRIVATE);
		int ifd = p1.getInt("spf_task_key_first_install", -1);
		int from = 0;
		if (ifd != -1) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date to;
			try {
				Date d = sdf.parse(ifd + "");
				to = PushUtils.getSaveDate(appContext);
				from = (int) ((to.getTime()-d.getTime())/86400000);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return from;
	}
}
