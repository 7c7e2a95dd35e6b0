package com.lf.mm.control.task;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lf.mm.control.TaskFlowStore;
import com.lf.mm.control.task.model.TaskItem;

/**
 * 
 * @文件描述 单个任务完成条件的检测与状态管理
 */
final class TaskCondition {

	/**
	 * 存储已完成的任务
	 */
	private static Set completedKeys = new HashSet();

	/**
	 * 要求的最少体验时间(秒,默认60秒)
	 */
	private int needTime;

	/**
	 * 任务提示配置
	 */
	private String taskTip;

	/**
	 * 页面条件达成/未达成时的提示语
	 */
	private List activityOkTips, activityErrTips;

	/**
	 * 各类完成条件(页面、广播、短信内容、短信发送方)
	 */
	private List activityConditions, broadcastConditions, smsContentConditions,
			smsSenderConditions;

	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 已进行的检测次数
	 */
	private int tick;

	/**
	 * 任务短信监听器
	 */
	private SmsReader smsMonitor;

	/**
	 * 所有的短信内容
	 */
	List smsRecords;

	/**
	 * 任务相关信息实体
	 */
	private TaskItem taskInfo;

	/**
	 * Builds the conditions from the task's config strings, then stores this object in the record
	 * cache under the task's package name.
	 */
	public TaskCondition(Context context, TaskItem taskInfo) {

		this.context = context;
		activityConditions = new ArrayList();
		broadcastConditions = new ArrayList();
		smsContentConditions = new ArrayList();
		smsSenderConditions = new ArrayList();
		// Task time is in milliseconds, and zero selects the default of 60. Example: 90000 gives
		// needTime 90.
		if (taskInfo.getTaskTime() == 0) {

			needTime = 60;
		} else {

			needTime = (int) (taskInfo.getTaskTime() / 1000);
		}
		// The format is comma-separated "type:value;value" groups, e.g.
		// "activity:A;B,sms_sender:X". Unknown types are ignored. A group without ':' throws and
		// ends parsing, but groups already read are kept.
		try {

			String conditionStr = taskInfo.getTaskCfg();
			if (conditionStr != null && !"".equals(conditionStr.trim())
					&& !"undefined".equals(conditionStr.trim())) {

				String[] listArray = conditionStr.split(",");
				for (String list : listArray) {

					int thoughtIndex = list.indexOf(":");
					String condition = list.substring(0, thoughtIndex);
					String thoughtListStr = list.substring(thoughtIndex + 1,
							list.length());
					if ("activity".equals(condition)) {

						String[] thoughts = thoughtListStr.split(";");
						for (String str : thoughts) {

							activityConditions.add(new ConditionItem(str, 0));
						}
					} else if ("sms_sender".equals(condition)) {

						String[] thoughts = thoughtListStr.split(";");
						for (String str : thoughts) {

							smsSenderConditions.add(new ConditionItem(str, 0));
						}
					} else if ("sms_content".equals(condition)) {

						String[] thoughts = thoughtListStr.split(";");
						for (String str : thoughts) {

							smsContentConditions
									.add(new ConditionItem(str, 0));
						}
					} else if ("broadcast".equals(condition)) {

						String[] thoughts = thoughtListStr.split(";");
						for (String str : thoughts) {

							broadcastConditions.add(new ConditionItem(str, 0));
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// Tips use the same format. The i-th tip belongs to the i-th activity condition, and a
		// repeated key replaces the earlier list.
		try {

			taskTip = taskInfo.getTaskAlert();
			if (taskTip != null && !"".equals(taskTip.trim())
					&& !"undefined".equals(taskTip.trim())) {

				String[] listArray = taskTip.split(",");
				for (String list : listArray) {

					int thoughtIndex = list.indexOf(":");
					String condition = list.substring(0, thoughtIndex);
					String thoughtListStr = list.substring(thoughtIndex + 1,
							list.length());
					if ("activity_ok".equals(condition)) {

						String[] thoughts = thoughtListStr.split(";");
						activityOkTips = new ArrayList();
						for (String str : thoughts) {

							activityOkTips.add(str);
						}
					} else if ("activity_err".equals(condition)) {

						String[] thoughts = thoughtListStr.split(";");
						activityErrTips = new ArrayList();
						for (String str : thoughts) {

							activityErrTips.add(str);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		TaskRecordCache.getInstance(context).saveRecord(
				taskInfo.getPackageName(), this);
	}

	/**
	 * Restores the state written by toJson. Keys must match those written there, including
	 * "avtivity_condition".
	 */
	public TaskCondition(Context context, JSONObject timeOfConditions) {

		this.context = context;
		activityConditions = new ArrayList();
		broadcastConditions = new ArrayList();
		smsContentConditions = new ArrayList();
		smsSenderConditions = new ArrayList();
		if (timeOfConditions.has("tick")) {

			try {

				tick = timeOfConditions.getInt("tick");
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		if (timeOfConditions.has("need_time")) {

			try {

				needTime = timeOfConditions.getInt("need_time");
			} catch (JSONException e) {
				needTime = 60;
				e.printStackTrace();
			}
		} else {

			needTime = 60;
		}
		// A malformed entry stops loading at that point; items already added stay.
		try {

			if (timeOfConditions.has("avtivity_condition")) {

				JSONArray conditions = timeOfConditions
						.getJSONArray("avtivity_condition");
				int count = conditions.length();
				for (int i = 0; i < count; i++) {

					JSONObject data = conditions.getJSONObject(i);
					activityConditions.add(new ConditionItem(data));
				}
			}
			if (timeOfConditions.has("broadcast_condition")) {

				JSONArray conditions = timeOfConditions
						.getJSONArray("broadcast_condition");
				int count = conditions.length();
				for (int i = 0; i < count; i++) {

					JSONObject data = conditions.getJSONObject(i);
					broadcastConditions.add(new ConditionItem(data));
				}
			}
			if (timeOfConditions.has("smscontent_condition")) {

				JSONArray conditions = timeOfConditions
						.getJSONArray("smscontent_condition");
				int count = conditions.length();
				for (int i = 0; i < count; i++) {

					JSONObject data = conditions.getJSONObject(i);
					smsContentConditions.add(new ConditionItem(data));
				}
			}
			if (timeOfConditions.has("smssender_condition")) {

				JSONArray conditions = timeOfConditions
						.getJSONArray("smssender_condition");
				int count = conditions.length();
				for (int i = 0; i < count; i++) {

					JSONObject data = conditions.getJSONObject(i);
					smsSenderConditions.add(new ConditionItem(data));
				}
			}
		} catch (Exception e) {
		}
		try {

			if (timeOfConditions.has("task_tip")) {

				taskTip = timeOfConditions.getString("task_tip");
				if (taskTip != null && !"".equals(taskTip.trim())
						&& !"undefined".equals(taskTip.trim())) {

					String[] listArray = taskTip.split(",");
					for (String list : listArray) {

						int thoughtIndex = list.indexOf(":");
						String condition = list.substring(0, thoughtIndex);
						String thoughtListStr = list.substring(
								thoughtIndex + 1, list.length());
						if ("activity_ok".equals(condition)) {

							String[] thoughts = thoughtListStr.split(";");
							activityOkTips = new ArrayList();
							for (String str : thoughts) {

								activityOkTips.add(str);
							}
						} else if ("activity_err".equals(condition)) {

							String[] thoughts = thoughtListStr.split(";");
							activityErrTips = new ArrayList();
							for (String str : thoughts) {

								activityErrTips.add(str);
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @函数功能: 是否已达到要求的体验时长
	 * @return
	 */
	private boolean isTimeUp() {

		// Compares the number of tryComplete calls with needTime, so the unit is whatever interval
		// drives those calls.
		boolean result = tick >= needTime;
		return result;
	}

	/**
	 * @函数功能: 条件限制检测
	 * @return
	 */
	private boolean checkActivityConditions() {

		boolean result = true;
		// No activity conditions means this check passes.
		if (activityConditions.size() == 0) {

			return result;
		}
		// Below API 21 the top activity is read from getRunningTasks. From API 21 on, this check
		// passes only after more than 60 checks.
		if (Build.VERSION.SDK_INT < 21) {

			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> runningTasks = activityManager
					.getRunningTasks(1);
			if (runningTasks.size() > 0) {

				String shortClassName = runningTasks.get(0).topActivity
						.getClassName();
				int size = activityConditions.size();
				for (int i = 0; i < size; i++) {

					ConditionItem condition = (ConditionItem) activityConditions
							.get(i);
					String activity = condition.getObj();
					// The match is a substring test: the configured entry must contain the top
					// activity's class name. Only the first match is marked per check.
					if (activity.contains(shortClassName)) {

						// The ok tip at the same index is shown only on the first match of that
						// condition.
						if (condition.getStatus() == 0 && activityOkTips != null) {

							try {

								String tip = (String) activityOkTips.get(i);
								if (!"".equals(tip.trim())) {

									new Handler(Looper.getMainLooper())
											.post(new ToastRunnable(this, tip));
								}
							} catch (Exception e) {
							}
						}
						condition.setStatus(1);
						break;
					}
				}
			}
			// Every activity condition must have matched in this or an earlier check.
			for (ConditionItem condition : (List<ConditionItem>) activityConditions) {
				result &= condition.getStatus() == 1;
				if (result == false) {
					break;
				}
			}
		} else if (Build.VERSION.SDK_INT >= 21 && tick > 60) {

			result = true;
		} else {

			result = false;
		}
		return result;
	}

	/**
	 * @函数功能: 设置任务信息类
	 * @param taskInfo
	 *            任务信息类
	 */
	public final void setTaskInfo(TaskItem taskInfo) {
		this.taskInfo = taskInfo;
	}

	/**
	 * @函数功能: 当前任务可用性检测
	 * @return
	 */
	public final boolean tryComplete() {

		// Advances the counter before any condition is evaluated, so each call counts as one
		// check.
		tick++;
		boolean freeOrUseful;
		boolean conditionOk, broadcastOk, smsSenderOk, smsContentOk, timeUp;
		conditionOk = checkActivityConditions();
		// Broadcast conditions are read only when activity conditions exist, and this method never
		// sets their status.
		if (activityConditions.size() != 0) {

			broadcastOk = true;
			for (ConditionItem item : (List<ConditionItem>) broadcastConditions) {
				broadcastOk &= item.getStatus() == 1;
				if (broadcastOk == false) {
					break;
				}
			}
		} else {
			broadcastOk = true;
		}
		if (smsContentConditions.size() != 0) {

			// One SMS reader is shared by both SMS condition types, and whichever type creates it
			// sets the listener.
			if (smsMonitor == null) {

				smsMonitor = new SmsReader(context);
				smsMonitor.register(context);
				smsMonitor.setListener(new SmsContentListener(this));
				smsMonitor.loadUnreadSms();
			}
			// The listener fills smsRecords asynchronously, so it may still be null on early
			// checks.
			if (smsRecords != null) {

				for (SmsRecord smsRecord : (List<SmsRecord>) smsRecords) {

					for (ConditionItem item : (List<ConditionItem>) smsContentConditions) {

						String phone = item.getObj();
						// Any record whose body contains the configured text marks that condition
						// as met.
						if (smsRecord.getBody().contains(phone)) {

							item.setStatus(1);
						}
					}
				}
			}
			smsContentOk = true;
			for (ConditionItem item : (List<ConditionItem>) smsContentConditions) {
				smsContentOk &= item.getStatus() == 1;
				if (smsContentOk == false) {
					break;
				}
			}
		} else {
			smsContentOk = true;
		}
		// Sender conditions are evaluated only once all content conditions are met.
		if (smsContentOk != false) {

			if (smsSenderConditions.size() != 0) {

				if (smsMonitor == null) {

					smsMonitor = new SmsReader(context);
					smsMonitor.register(context);
					smsMonitor.setListener(new SmsSenderListener(this));
					smsMonitor.loadUnreadSms();
				}
				if (smsRecords != null) {

					for (SmsRecord smsRecord : (List<SmsRecord>) smsRecords) {

						for (ConditionItem item : (List<ConditionItem>) smsSenderConditions) {

							String phone = item.getObj();
							// Each record marks at most the first matching sender condition.
							if (smsRecord.getSender().contains(phone)) {

								item.setStatus(1);
								break;
							}
						}
					}
				}
				smsSenderOk = true;
				for (ConditionItem item : (List<ConditionItem>) smsSenderConditions) {
					smsSenderOk &= item.getStatus() == 1;
					if (smsSenderOk == false) {
						break;
					}
				}
			} else {
				smsSenderOk = true;
			}
			smsSenderOk = smsSenderOk != false;
		} else {
			smsSenderOk = false;
		}
		timeUp = isTimeUp();
		// The key is mainId + taskId, added by release().
		if (completedKeys.contains(taskInfo.getMainId() + taskInfo.getTaskId()) == false) {

			// On the first run every check must pass. Content conditions count only through
			// smsSenderOk.
			freeOrUseful = conditionOk && broadcastOk && smsSenderOk && timeUp;
			if (freeOrUseful) {

				TaskFlowStore.getInstance(context).recordFlow(context,
						taskInfo, 100);
			}
		} else {

			// Because | binds tighter than &&, this reads (rate >= 0.5 or conditionOk) and
			// broadcastOk and smsSenderOk and timeUp.
			freeOrUseful = TaskFlowStore.getInstance(context)
					.computeSuccessRate() >= 0.5
					| conditionOk && broadcastOk && smsSenderOk && timeUp;
			if (freeOrUseful) {

				// Passing without the activity check is recorded with 49 instead of 100.
				if (conditionOk) {

					TaskFlowStore.getInstance(context).recordFlow(context,
							taskInfo, 100);
				} else {

					TaskFlowStore.getInstance(context).recordFlow(context,
							taskInfo, 49);
				}
			}
		}
		return freeOrUseful;
	}

	public final List getBroadcastConditions() {
		return broadcastConditions;
	}

	/**
	 * @函数功能: 资源释放
	 */
	public final void release() {

		if (smsMonitor != null) {

			smsMonitor.unregister(context);
			smsMonitor = null;
		}
		// Marks the task as seen, so later checks take the success-rate branch.
		completedKeys.add(taskInfo.getMainId() + taskInfo.getTaskId());
	}

	/**
	 * Serialises the counter and condition states for the JSON constructor. Tips are kept as the
	 * raw config string.
	 */
	public final JSONObject toJson() throws JSONException {

		JSONObject json = new JSONObject();
		json.put("tick", tick);
		JSONArray ja = new JSONArray();
		for (ConditionItem condition : (List<ConditionItem>) activityConditions) {
			ja.put(condition.toJson());
		}
		json.put("avtivity_condition", ja);
		ja = new JSONArray();
		for (ConditionItem condition : (List<ConditionItem>) broadcastConditions) {
			ja.put(condition.toJson());
		}
		json.put("broadcast_condition", ja);
		ja = new JSONArray();
		for (ConditionItem condition : (List<ConditionItem>) smsContentConditions) {
			ja.put(condition.toJson());
		}
		json.put("smscontent_condition", ja);
		ja = new JSONArray();
		for (ConditionItem condition : (List<ConditionItem>) smsSenderConditions) {
			ja.put(condition.toJson());
		}
		json.put("smssender_condition", ja);
		json.put("task_tip", taskTip);
		json.put("need_time", needTime);
		return json;
	}

	/**
	 * Returns the hint for the first unmet requirement, or null when there is nothing to show.
	 */
	public final String getTipText() {

		if (Build.VERSION.SDK_INT >= 21) {

			if (!isTimeUp()) {
				// Example: needTime 90 formats 90000 ms as "1分钟".
				return "需要体验满" + TaskBase.formatDuration(needTime * 1000)
						+ "才能获取到收益";
			}
		} else {
			// Below API 21 with error tips, the tip for the first unmatched activity is returned
			// and the time hint is skipped.
			if (activityErrTips != null) {

				if (activityConditions != null
						&& activityConditions.size() > 0) {

					int size = activityConditions.size();
					for (int i = 0; i < size; i++) {

						if (((ConditionItem) activityConditions.get(i))
								.getStatus() == 0) {
							try {
								return (String) activityErrTips.get(i);
							} catch (Exception e) {
								return null;
							}
						}
					}
					return null;
				} else {
					if (!isTimeUp()) {
						return "需要体验满"
								+ TaskBase.formatDuration(needTime * 1000)
								+ "才能获取到收益";
					}
				}
			} else {
				if (!isTimeUp()) {
					return "需要体验满"
							+ TaskBase.formatDuration(needTime * 1000)
							+ "才能获取到收益";
				}
			}
		}
		return null;
	}
}
