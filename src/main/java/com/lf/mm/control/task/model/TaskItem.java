/*
 * Models one sub-task of a platform: it is built from a server JSON object, copied from another
 * item, or filled through setters, and toString writes the same keys back so the stored text can
 * be parsed again by the JSON constructor. isAvailable decides whether the task can be done now
 * from its type id, its done and allowed counts, and day-level finish dates in yyyy/MM/dd form
 * compared with the saved current time. For types 20 and 40 it also walks the owning platform's
 * task list. setPlatform and setTaskEntry also overwrite mainId and typeId.
 */
package com.lf.mm.control.task.model;

import android.content.Context;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.builder.EntryIntentBuilder;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskItem implements Serializable {
	
	private String packageName;                                      // 应用包名，用于检查是否已安装
	private String zipPath;
	
	
	private EntryIntentBuilder taskEntry;  // 任务的入口
	private boolean finished;                                      // 是否已完成
	private String sonMoney;
	private String taskId;                                          // 子任务id
	private String mainId;                                          // 主任务id
	private String typeId;
	/**
	 * Owning platform; isAvailable reads its task list for types 20 and 40, and toString reads its
	 * extra text, so both need it non-null.
	 */
	private TaskInfo platform;                                     // 任务所属平台
	private String title;                                           // 标题
	private int count;
	private int status;                                                    // 执行状态
	private String name;                                          // 任务名称
	private int priority;                                              // 排序优先级
	private String version;                                           // 版本号
	private boolean homeTask;
	private String desc;                                                // 描述
	/**
	 * Day string in yyyy/MM/dd form, the same pattern isAvailable parses, so a parsed value is
	 * midnight of the finish day.
	 */
	private String lastFinishTime;                                       // 最后一次完成时间
	/**
	 * Defaults to 1, so a task with no count from the server can be done once before doNumber
	 * reaches it.
	 */
	private int number = 1;                                            // 可完成次数
	private int doNumber;                                              // 已完成次数
	private String sizeText;                                                // 大小
	private String customToastTip;  
	private String customToastErr;  
	private String imageUrl;
	private String keywords;
	private String taskCfg;
	private String taskAlert;
	private long taskTime;
	/**
	 * Minimum days between completions; the default of 1 means 86,400,000 ms in isAvailable.
	 */
	private int dayInterval = 1;
	
	
	
	/**
	 * Caller-attached object; the copy constructor and toString leave it out.
	 */
	private Object tag;
	
	
	public TaskItem() {
	}

	/**
	 * The source's platform must be non-null because setPlatform reads its task id to fill mainId.
	 */
	public TaskItem(TaskItem task) {
		this.packageName = task.packageName;
		this.zipPath = task.zipPath;
		// setTaskEntry sets typeId from the entry, but the plain copy of typeId further down runs
		// later, so the copy ends with the source's typeId.
		this.setTaskEntry(task.taskEntry);
		this.finished = task.finished;
		this.taskId = task.taskId;
		this.sonMoney = task.sonMoney;
		this.setPlatform(task.platform);
		this.name = task.name;
		this.priority = task.priority;
		this.count = task.count;
		this.status = task.status;
		this.typeId = task.typeId;
		this.version = task.version;
		this.homeTask = task.homeTask;
		this.title = task.title;
		this.desc = task.desc;
		this.lastFinishTime = task.lastFinishTime;
		this.number = task.number;
		this.doNumber = task.doNumber;
		// Runs the size text through setSize again; text it already normalized, such as "20M",
		// comes out unchanged.
		this.setSize(task.sizeText);
		this.customToastErr = task.customToastErr;
		this.customToastTip = task.customToastTip;
		this.keywords = task.keywords;
		this.taskTime = task.taskTime;
		this.taskCfg = task.taskCfg;
		this.dayInterval = task.dayInterval;
		this.imageUrl = task.imageUrl;
		this.taskAlert = task.taskAlert;
	}

	/**
	 * Each key is read only if present, so missing keys leave the field defaults (number 1,
	 * dayInterval 1, desc empty).
	 */
	public TaskItem(JSONObject json) throws JSONException {
		if(json.has("main_id")) mainId = json.getString("main_id");
		if(json.has("id")) taskId = json.getString("id");
		if(json.has("apppackage")) packageName = json.getString("apppackage");
		if(json.has("isFinished")) finished = json.getBoolean("isFinished");
		if(json.has("son_money")) sonMoney = json.getString("son_money");
		if(json.has("type_id")) typeId = json.getString("type_id");
		if(json.has("priority")) priority = json.getInt("priority");
		if(json.has("name")) name = json.getString("name");
		if(json.has("desc")) desc = json.getString("desc");
		else desc = "";
		if(json.has("zipPath")) zipPath = json.getString("zipPath");
		if(json.has("status")) status = json.getInt("status");
		if(json.has("title")) title = json.getString("title");
		if(json.has("isHomeTask")) homeTask = json.getBoolean("isHomeTask");
		if(json.has("ver")) version = json.getString("ver");
		if(json.has("lastFinishTime")) {
			String lastFinishTime = json.getString("lastFinishTime");
			// The literal text "null" is treated as no finish time, so later checks see the field
			// as never finished.
			if(lastFinishTime != null && !"null".equals(lastFinishTime)) {
				this.lastFinishTime = lastFinishTime;
			}
		}
		if(json.has("number")) number = json.getInt("number");
		if(json.has("do_number")) doNumber = json.getInt("do_number");
		if(json.has("size")) setSize(json.getString("size"));
		if(json.has("custom_toast_err")) customToastErr = json.getString("custom_toast_err");
		if(json.has("custom_toast_tip")) customToastTip = json.getString("custom_toast_tip");
		// Only the platform's extra text is restored here; its task list stays unset until
		// setPlatform is called.
		if(json.has("platform_nick")) {
			platform = new TaskInfo();
			platform.setExtra(json.getString("platform_nick"));
		}
		if(json.has("image_url")) imageUrl = json.getString("image_url");
		if(json.has("keywords")) keywords = json.getString("keywords");
		if(json.has("task_time")) taskTime = json.getLong("task_time");
		if(json.has("task_cfg")) taskCfg = json.getString("task_cfg");
		if(json.has("task_alert")) taskAlert = json.getString("task_alert");
		if(json.has("day_interval")) dayInterval = json.getInt("day_interval");
	}

	public final String getTaskAlert() {
		return taskAlert;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setTaskTime(long taskTime) {
		this.taskTime = taskTime;
	}

	/**
	 * Also copies the platform's task id into mainId, replacing any main_id read from JSON.
	 */
	public final void setPlatform(TaskInfo taskInfo) {
		this.platform = taskInfo;
		this.mainId = taskInfo.getTaskId();
	}

	/**
	 * A null entry is ignored, so neither taskEntry nor typeId is cleared.
	 */
	public final void setTaskEntry(EntryIntentBuilder entry) {
		if(entry != null) {
			this.taskEntry = entry;
			this.typeId = entry.getTypeId();
		}
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setFinished(boolean b) {
		this.finished = b;
	}

	/**
	 * Stores only the day, so two completions on the same day give the same string.
	 */
	public final void setLastFinishTime(Date currentTime) {
		lastFinishTime = new SimpleDateFormat("yyyy/MM/dd").format(currentTime);
	}
	
	public final boolean checkInstalled(Context context) {
		return PushUtils.isAppInstalled(context, packageName);
	}

	public final TaskInfo getPlatform() {
		return this.platform;
	}

	public final void setTaskId(String taskId) {
	    this.taskId = taskId;
	}

	public final void setHomeTask(boolean b) {
		this.homeTask = b;
	}

	
	public final void setCount(int count) {
		this.count = count;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void setSonMoney(String sonMoney) {
		this.sonMoney = sonMoney;
	}

	public final void setNumber(int number) {
		this.number = number;
	}

	public final String getTaskId() {
		return this.taskId;
	}

	public final void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	
	public final void setDoNumber(int doNumber) {
		this.doNumber = doNumber;
	}

	public final String getSonMoney() {
		return sonMoney;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setDayInterval(int dayInterval) {
		this.dayInterval = dayInterval;
	}

	public final String getTypeId() {
		return typeId;
	}
	
	public final void setZipPath(String zipPath) {
		this.zipPath = zipPath;
	}

	public final EntryIntentBuilder getTaskEntry() {
		return taskEntry;
	}

	public final void setMainId(String mainId) {
		this.mainId = mainId;
	}

	public final String getName() {
		return name;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getZipPath() {
		return zipPath;
	}
	
	public final void setDesc(String desc) {
		this.desc = desc;
	}

	public final int getStatus() {
		return status;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getMainId() {
		return mainId;
	}

	/**
	 * Uppercases, strips every B and appends M when missing: "12.5mb" becomes "12.5M", "20"
	 * becomes "20M"; null leaves the old value.
	 */
	public final void setSize(String size) {
		if(size != null) {
			size = size.toUpperCase().replaceAll("B", "");
			if(!size.endsWith("M")) {
				size += 'M';
			}
			this.sizeText = size;
		}
	}

	public final String getTitle() {
		return title;
	}

	public final void setCustomToastErr(String customToastErr) {
		this.customToastErr = customToastErr;
	}

	public final String getDesc() {
		return desc;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final boolean isHomeTask() {
		return homeTask;
	}

	public final void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public final String getVersion() {
		return version;
	}

	public final void setTaskCfg(String taskCfg) {
		this.taskCfg = taskCfg;
	}

	public final String getLastFinishTime() {
		return lastFinishTime;
	}

	public final void setCustomToastTip(String customToastTip) {
		this.customToastTip = customToastTip;
	}

	public final int getNumber() {
		return number;
	}

	public final void setTaskAlert(String taskAlert) {
		this.taskAlert = taskAlert;
	}

	public final int getDoNumber() {
		return doNumber;
	}

	public final String getSize() {
		return sizeText;
	}

	public final Object getTag() {
		return tag;
	}

	public final String getCustomToastErr() {
		return customToastErr;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final long getTaskTime() {
		return taskTime;
	}

	public final String getTaskCfg() {
		return taskCfg;
	}
	
	public final int getDayInterval() {
		return dayInterval;
	}

	public final String getCustomToastTip() {
		return customToastTip;
	}

	/**
	 * Returns false when finished; types 20, 40 and 70 apply the count and day-interval rules
	 * below, and any other type id is available.
	 */
	public final boolean isAvailable(Context context) {
		boolean result = false;
		if(finished) {  // 完成的任务返回false
			result = false;
		} else if(typeId.equals("20")) {
			// Once doNumber reaches number, result stays false.
			if(doNumber < number) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
				List<TaskItem> tasks = platform.getTasks();
				
				TaskItem root = null;
				TaskItem child = null;
				TaskItem last = null;
				TaskItem previous = null;
				// root keeps the last type-10 item in the list and child the item right after it;
				// last is the first unfinished item and previous the one before it.
				for(int i = 0, len = tasks.size(); i < len; i ++) {
					TaskItem item = tasks.get(i);
					if(item.typeId.equals("10")) {
						if(i + 1 < len) {
							child = tasks.get(i + 1);
						}
						root = item;
					}
					// 记录第一个未完成的任务及其前一个任务
					if(last == null && !item.finished) {
						if(i - 1 >= 0) {
							previous = tasks.get(i - 1);
						}
						last = item;
					}
				}
				
				// If the root was finished today by the saved date, only a following type-20 child
				// with zero interval that is still unfinished can be done.
				if(root != null && format.format(PushUtils.getSaveDate(context).getTime()).equals(root.lastFinishTime)) {
					result = child != null && child.typeId.equals("20") && child.dayInterval == 0 && !child.finished;
				} else {
					// A first unfinished item that is not type 20 makes this task available.
					if(last.typeId.equals("20")) {
						if(previous == null) {
							// No previous item: available if the first unfinished one was never
							// done, else once its dayInterval days have passed since its finish
							// day.
							if(last.lastFinishTime == null || "".equals(last.lastFinishTime)) {
								result = true;
							} else {
								try {
									long finishTime = format.parse(last.lastFinishTime).getTime();
									// Example: dayInterval 1 and a finish day parsed to midnight
									// gives a threshold of 86,400,000 ms, so the task opens from
									// midnight of the next day; a parse failure counts as
									// available.
									result = PushUtils.getSaveDate(context).getTime() - finishTime >= last.dayInterval * 24 * 3600 * 1000L;
								} catch (ParseException e) {
									e.printStackTrace();
									result = true;
								}
							}
						} else {
							// If the first unfinished item was never done, the wait is counted
							// from the previous item's finish day, and with no such day it is
							// available.
							if(last.lastFinishTime == null || "".equals(last.lastFinishTime)) {
								if(previous.lastFinishTime == null || "".equals(previous.lastFinishTime)) {
									result = true;
								} else {
									try {
										long finishTime = format.parse(previous.lastFinishTime).getTime();
										result = PushUtils.getSaveDate(context).getTime() - finishTime >= last.dayInterval * 24 * 3600 * 1000L;
									} catch (ParseException e) {
										e.printStackTrace();
										result = true;
									}
								}
							} else {
								try {
									long finishTime = format.parse(last.lastFinishTime).getTime();
									result = PushUtils.getSaveDate(context).getTime() - finishTime >= last.dayInterval * 24 * 3600 * 1000L;
								} catch (ParseException e) {
									e.printStackTrace();
									result = true;
								}
							}
						}
					} else {
						result = true;
					}
				}
			}
		} else if(typeId.equals("40")) {
			if(doNumber < number) {
				// Finds the item just before this one, matched by identity, in the platform list;
				// if this is first or not in the list, it is available.
				List<TaskItem> tasks = platform.getTasks();
				TaskItem last = null;
				for (int i = 0, len = tasks.size(); i < len; i++) {
					TaskItem item = tasks.get(i);
					if (item == this) {
						if (i - 1 >= 0) {
							last = tasks.get(i - 1);
						}
						break;
					}
				}
				
				if (last == null) {
					result = true;
				} else {
					// The preceding item must be finished, and then this task's own dayInterval
					// days must have passed since that item's finish day.
					if(!last.finished) {
						result = false;
					} else {
						try {
							SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
							SaveTime saveTime = SaveTime.getInstance(context);
							Date date = format.parse(last.lastFinishTime);
							result = new Date(saveTime.getCurrentTime()).getTime() - date.getTime() >= dayInterval * 24 * 3600 * 1000L;
							result = result && !finished;
						} catch (Exception e) {
							e.printStackTrace();
							result = true;
						}
					}
				}
			} else {
				result = false;
			}
		} else if(typeId.equals("70")) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			// Not available if already finished today by the SaveTime clock; doNumber 0 passes
			// even when number is 0.
			if(!format.format(SaveTime.getInstance(context).getCurrentTime()).equals(lastFinishTime) && (doNumber == 0 || doNumber < number)) {
				if(lastFinishTime == null || "".equals(lastFinishTime)) {
					result = true;
				} else {
					try {
						SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
						long finishTime = format.parse(lastFinishTime).getTime();
						// With dayInterval 0 the threshold is 0 ms, so any day other than the last
						// finish day is available.
						result = PushUtils.getSaveDate(context).getTime() - finishTime >= dayInterval * 24 * 3600 * 1000L;
					} catch (ParseException e) {
						e.printStackTrace();
						result = true;
					}
				}
			} else {
				result = false;
			}
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * Fields that are null are left out, since JSONObject.put with a null value removes the key,
	 * so parsing this text back gives the constructor's defaults for them.
	 */
	@Override
	public final String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("main_id", mainId);
			json.put("id", taskId);
			json.put("apppackage", packageName);
			json.put("isFinished", finished);
			json.put("son_money", sonMoney);
			json.put("type_id", typeId);
			json.put("priority", priority);
			json.put("name", name);
			json.put("desc", desc);
			json.put("zipPath", zipPath);
			json.put("status", status);
			json.put("title", title);
			json.put("isHomeTask", homeTask);
			json.put("ver", version);
			json.put("lastFinishTime", lastFinishTime);
			json.put("number", number);
			json.put("do_number", doNumber);
			json.put("custom_toast_err", customToastErr);
			json.put("custom_toast_tip", customToastTip);
			if(sizeText != null) {
				json.put("size", sizeText);
			}
			json.put("platform_nick", platform.getExtra());
			if(imageUrl != null) {
				json.put("image_url", imageUrl);
			}
			json.put("keywords", keywords);
			json.put("task_time", taskTime);
			json.put("task_cfg", taskCfg);
			json.put("day_interval", dayInterval);
			json.put("task_alert", taskAlert);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}
