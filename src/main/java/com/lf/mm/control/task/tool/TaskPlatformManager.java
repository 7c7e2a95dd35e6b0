/*
 * Keeps one app-wide list of available tasks built from several task providers, and drives their
 * loading. startLoading resets state, builds the provider list and fetches configuration. Each
 * provider result then arrives on the main-thread Handler as a MSG_LOAD message, which stores it,
 * splits out pinned tasks and calls refreshTasks; MSG_TIMEOUT ends a round early. refreshTasks
 * rebuilds the list from all stored results, using isTaskAvailable to drop hidden or finished
 * tasks. It then broadcasts count changes and sorts by network type.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.PendingTaskManager;
import com.lf.mm.control.task.TaskDuoMengWall;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TaskPlatformManager implements Handler.Callback {
	/**
	 * MSG_LOAD carries a provider in obj and a status in arg1, where 200 means success.
	 */
	static int MSG_LOAD = 1;
	static int MSG_TIMEOUT = 2;
	private static TaskPlatformManager instance;
	private TaskInfo currentTask;
	private int stage = -1;
	/**
	 * Live list handed to callers and locked by refreshTasks and the receiver; it is cleared and
	 * refilled in place, never reassigned.
	 */
	List tasks;

	private List pinnedTasks;
	private List finishedTasks;
	/**
	 * Bound to the main looper, so handleMessage and the listener callbacks it makes run on the UI
	 * thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper(), this);
	Context context;
	List loaders;
	/**
	 * doneCount counts every MSG_LOAD, failedCount only the non-200 ones; a round ends when
	 * doneCount equals loaderCount.
	 */
	int loaderCount;
	private List loaderResults;
	private TaskListener callback;
	private int lastCount = 0;
	boolean ready = true;
	private int completedCount;
	private boolean loading;
	private int doneCount;
	private int failedCount;

	private TaskPlatformManager(Context context) {
		this.context = context;
		loaderResults = new ArrayList();
		tasks = new ArrayList(); // 可用任务列表
		pinnedTasks = new ArrayList();
		// Building the singleton also starts the task looper, processes the latest pending task
		// and registers the receiver on the application context.
		TaskLooper.getInstance(context).start();
		PendingTaskManager.getInstance(context).processLatestTask();
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_TIME_TICK);
		context.getApplicationContext().registerReceiver(new TaskPlatformManager$InnerReceiver(this), filter);
	}

	/**
	 * The context from the first call is the one kept for the instance's whole life.
	 */
	public static TaskPlatformManager getInstance(Context context) {
		if (instance == null)
			instance = new TaskPlatformManager(context);
		return instance;
	}

	static void sortTaskList(TaskPlatformManager manager, List list) {
		manager.sortTasks(list);
	}

	private void sortTasks(List tasks) {
		int current = NetWorkManager.getInstance(context).getNetworkType();
		// Any network type other than 0 or 2 sorts with Type10Comparator, otherwise
		// Type20Comparator.
		if (current != 0 && current != 2)
			Collections.sort(tasks, new Type10Comparator(this));
		else
			Collections.sort(tasks, new Type20Comparator(this));
	}

	public final List getTasks() {
		return tasks;
	}

	public final void startLoading(Context context, TaskListener car) {
		// The listener is replaced even while a round runs, so that round's results go to the
		// newest caller.
		callback = car;
		if (!loading) {
			loading = true;
			// Without a connection the listener gets onStop at once, and loading is cleared so a
			// later call can retry.
			if (!NetWorkManager.getInstance(this.context).isConnected()) {
				car.onStop(); // 没有网络
				loading = false;
				return;
			} else {
				completedCount = 0;
				TaskDuoMengWall.init();
				TaskManager2.getInstance(this.context).refreshOtherTasks();
				pinnedTasks.clear();
				tasks.clear(); // 清空列表
				ready = true;
				// The four base providers are built only on the first call; when stage is 1, a
				// later call appends two more and sets stage to 2 so this happens once.
				if (loaders == null) {
					loaders = new ArrayList();// 加入各家 TaskProvider
					loaders.add(new LhTaskSource(this.context));
					loaders.add(new ThirdUTaskSource(this.context));
					loaders.add(new DianleTaskProvider(this.context));
					loaders.add(new DuoMengTaskProvider(this.context));
				} else if (stage == 1) {
					loaders.add(new DianleTaskProvider(this.context));
					loaders.add(new TaskChecker(this.context));
					stage = 2;
				}
				// Cleared before the config fetch because handleMessage appends each round's
				// results here.
				loaderResults.clear(); // 开始一轮新的加载
				TaskConfig.getInstance(this.context.getApplicationContext())
						.fetchConfig(new ScheduleCallback(this, context));
			}
		}
	}

	public final void onTaskCompleted(TaskItem task) {
		TaskInfo info = task.getPlatform();
		// If any item has today's date as its last finish time, the task joins finishedTasks and
		// counts toward completedCount unless that item is type 20; only the first such item is
		// checked.
		if (tasks != null && tasks.contains(info)) {
			tasks.remove(info);
			String curDateStr = new SimpleDateFormat("yyyy/MM/dd")
					.format(new Date(SaveTime.getInstance(context).getCurrentTime()));
			for (Iterator iterator = info.getTasks().iterator(); iterator
					.hasNext();) {
				TaskItem item = (TaskItem) iterator.next();
				if (curDateStr.equals(item.getLastFinishTime())) {
					finishedTasks.add(info);
					if (!item.getTypeId().equals("20"))
						completedCount++;
					break;
				}
			}
		}
		int sdkVersion = Build.VERSION.SDK_INT;
		MobclickAgent
				.onEvent(context, context.getString(ResourceUtil.getStringId(
						context, "home_apk_parsing")), "success");
	}

	/**
	 * 判断任务是否不计入可用任务列表，返回 true 时不加入
	 */
	public final boolean isTaskAvailable(TaskInfo task) {
		TaskItem currentTask = null;
		TaskItem previous = null, primaryTask = null, pendingTask = null;
		boolean result = task.isAllDone();
		if (result)
			return true; // 如果本轮所有任务全部完成，则不显示
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
		// 逐个判断子任务
		List taskList = task.getTasks();
		int taskListSize = taskList.size();
		// One pass finds the last type-10 item with the item after it, and the first unfinished
		// item with the item before it.
		for (int i = 0; i < taskListSize; i++) {
			TaskItem item = (TaskItem) taskList.get(i);

			if (item.getTypeId().equals("10")) {// 找到主任务，存下来
				if (i + 1 < taskListSize)
					pendingTask = (TaskItem) taskList.get(i + 1);
				primaryTask = item;
			}
			// 记下第一个未完成的子任务及其前一个子任务
			if (currentTask == null && !item.isFinished()) {
				if (i - 1 >= 0)
					previous = (TaskItem) taskList.get(i - 1);
				currentTask = item;
			}
		}

		if (primaryTask != null) {
			Date todayDate = PushUtils.getSaveDate(context);
			String current = dateFormatter.format(Long.valueOf(todayDate
					.getTime()));
			// When the type-10 item was finished on the saved date, the task is shown only if the
			// next item is type 20 or 90, has day interval 0 and is unfinished; otherwise it is
			// hidden.
			if (current.equals(primaryTask.getLastFinishTime())) {
				// 主任务当天有完成记录，看下一个子任务
				if (pendingTask != null) {
					if (pendingTask.getTypeId().equals("20")) {
						if (pendingTask.getDayInterval() == 0
								&& !pendingTask.isFinished()) {
							return false;
						}
					} else if (pendingTask.getTypeId().equals("90")) {
						if (pendingTask.getDayInterval() == 0
								&& !pendingTask.isFinished()) {
							return false;
						}
					}
				}
				return true;
			}
		}
		// For these types the task stays hidden while the time since the last finish date is below
		// dayInterval days; other types and unparsable dates fall through to being shown.
		if (currentTask.getTypeId().equals("20")
				|| currentTask.getTypeId().equals("40")
				|| currentTask.getTypeId().equals("70")
				|| currentTask.getTypeId().equals("60")
				|| currentTask.getTypeId().equals("90")) {
			if (previous == null) {
				String s = currentTask.getLastFinishTime();
				if (s == null || "".equals(s))
					return false;
				try {
					Date lastFinishDate = dateFormatter.parse(s);
					Date todayDate = PushUtils.getSaveDate(context);
					long stamp = todayDate.getTime()
							- lastFinishDate.getTime();
					long realStamp = stamp;
					// Example: dayInterval 2 gives 172800000 ms, so a finish date parsed to the
					// previous midnight with a saved date under 48 hours later stays hidden. A
					// dayInterval of 0 hides only when the finish date lies after the saved date.
					long interval = currentTask.getDayInterval() * 86400000L;
					return realStamp < interval;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				String s = currentTask.getLastFinishTime();
				if (s != null && !"".equals(s)) {
					try {
						long interval;
						Date lastFinishDate = dateFormatter.parse(s);
						Date todayDate = PushUtils.getSaveDate(context);
						long stamp = todayDate.getTime()
								- lastFinishDate.getTime();
						long realStamp = stamp;
						interval = currentTask.getDayInterval() * 86400000L;
						return realStamp < interval;
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					// 当前子任务没有完成时间，按前一个子任务的完成时间判断
					s = previous.getLastFinishTime();
					if (s != null && !"".equals(s)) {
						try {
							Date previousDate = dateFormatter.parse(s);
							Date todayDate = PushUtils
									.getSaveDate(context);
							long stamp = todayDate.getTime()
									- previousDate.getTime();
							long interval = currentTask.getDayInterval() * 86400000L; // 时间间隔

							return stamp < interval;
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		task.getExtra();
		return false;
	}

	public final List refreshTasks() {
		synchronized (tasks) {
			tasks.clear();
			// A fresh list each call, so a finishedTasks reference handed out earlier keeps its
			// old contents.
			finishedTasks = new ArrayList();
			// PriorityComparator order decides the order tasks are added before the final sort.
			Collections.sort(loaderResults, new PriorityComparator(this));
			List results = loaderResults;
			completedCount = 0;
			for (Object result : results) {
				TaskProvider provider = (TaskProvider) result;
				List taskList = provider.getTasks();
				if (taskList != null && taskList.size() > 0) {
					String dateStr = new SimpleDateFormat("yyyy/MM/dd")
							.format(new Date(SaveTime.getInstance(context)
									.getCurrentTime()));
					for (Object o : taskList) {
						TaskInfo taskInfo = (TaskInfo) o;
						// Hidden tasks with an item finished today go to finishedTasks, counted
						// unless that item is type 20; other hidden tasks are dropped; shown ones
						// become available.
						if (isTaskAvailable(taskInfo)) {
							List taskItems = taskInfo.getTasks();
							for (Object item1 : taskItems) {
								TaskItem item = (TaskItem) item1;
								if (dateStr.equals(item.getLastFinishTime())) {
									finishedTasks.add(taskInfo);
									if (!item.getTypeId().equals("20"))
										completedCount++;
									break;
								}
							}
						} else {
							tasks.add(taskInfo);
						}
					}
				}
			}

			if (loaders != null && (results.size() == loaders.size())) {
				PushUtils.reportEventOnce(
						context,
						context.getString(ResourceUtil.getStringId(context,
								"user_first_day_task_num")),
						new StringBuilder().append(tasks.size()).toString());
			}
		}
		// The broadcast number adds the latest task's items, minus type-1 items when the user has
		// an account and type-2 items when the user has a phone. Example: 3 items, one type 1,
		// account set, 5 available tasks give num 7.
		if (tasks.size() != lastCount) {
			int taskCount = 0;
			TaskInfo latestInfo = TaskControlManager.getInstance(context)
					.getLatestTask();
			UserInfo user = SessionManager.getInstance(context).getUser();
			if (latestInfo != null) {
				taskCount = latestInfo.getTasks().size();
				if (latestInfo != null) {
					for (Object o : latestInfo.getTasks()) {
						TaskItem taskItem = (TaskItem) o;
						String type = taskItem.getTaskEntry().getIntent()
								.getStringExtra("type");
						if (type.equals("1")) {
							String openApp = user.getAccount();
							if (openApp != null && !openApp.equals(""))
								taskCount--;
						}else if(type.equals("2"))
						{
							String openApp = user .getPhone();
							if (openApp != null && !openApp.equals(""))
								taskCount--;
						}
					}
				}
			}
			lastCount = tasks.size();
			Intent i = new Intent("om.lf.linghua.tasknumchange");
			i.putExtra("num", taskCount + lastCount);
			context.sendBroadcast(i);
		}
		sortTasks(tasks);
		return tasks;

	}

	public final void setCurrentTask(TaskInfo task) {
		currentTask = task;
	}

	/**
	 * 返回从 LhTaskSource 中分出的类型为 100 的任务列表
	 */
	public final List getPinnedTasks() {
		return pinnedTasks;
	}

	/**
	 * 同步返回任务列表
	 */
	public final List reloadTasks() {
		return refreshTasks();
	}

	public final TaskInfo getCurrentTask() {
		return currentTask;
	}

	public final int getCompletedCount() {
		return completedCount;
	}

	public final List getFinishedTasks() {
		return finishedTasks;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == MSG_LOAD) {
			doneCount++;
			// For a LhTaskSource result, type-100 tasks are moved out of the provider's own list
			// into pinnedTasks before refreshing.
			if (msg.arg1 == 200) {
				TaskProvider provider = (TaskProvider) msg.obj;
				loaderResults.add(provider);
				if (provider instanceof LhTaskSource) {
					List taskArr = provider.getTasks();
					List pinnedTaskArr = new ArrayList();
					for (Object t : taskArr) {
						TaskInfo currentTask = (TaskInfo) t;
						if (currentTask.getTypeId() == 100)
							pinnedTaskArr.add(currentTask);
					}
					pinnedTasks.addAll(pinnedTaskArr);
					taskArr.removeAll(pinnedTaskArr);

				}
				refreshTasks();
				// doneCount includes failures, so onLoaded fires only when the round's first
				// message succeeded; later successes give onUpdated.
				if (doneCount == 1) {
					callback.onLoaded(provider.getTasks());
				} else if (doneCount > 1)
					callback.onUpdated(provider.getTasks());
			} else {
				failedCount++;
			}
			// onStop means every provider failed, otherwise onStart; the timeout is cancelled and
			// the counters reset for the next round.
			if (doneCount == loaderCount) {
				if (failedCount == loaderCount)
					callback.onStop();
				else
					callback.onStart();
				handler.removeMessages(MSG_TIMEOUT);
				doneCount = 0;
				loading = false;
				loaderCount = 0;
				failedCount = 0;
			}

		} else if (msg.what == MSG_TIMEOUT) {
			// Acts only mid-round: queued load messages are discarded, onStop is sent only with no
			// tasks and no latest task, and ready becomes false.
			if (loading) {
				handler.removeMessages(MSG_LOAD); // 移除所有加载消息
				TaskControlManager controlManager = TaskControlManager
						.getInstance(context);
				if (tasks.size() == 0 && controlManager.getLatestTask() == null)
					callback.onStop();
				else
					callback.onStart();
				doneCount = 0;
				loading = false;
				loaderCount = 0;
				ready = false;
				failedCount = 0;
			}
		}
		return false;
	}
}
