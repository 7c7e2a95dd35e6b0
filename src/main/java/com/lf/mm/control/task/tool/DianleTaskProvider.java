package com.lf.mm.control.task.tool;

import android.app.Activity;
import android.content.Context;
import android.text.Html;

import com.hualfling.DevInit;
import com.hualfling.GetAdListListener;
import com.hualfling.GetAdTaskListListener;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskInfo2;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.screensaver.controler.content.editor.AppChecker;
import com.fentalix.tool.ResourceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DianLe ad provider. It lists ads through DevInit, caches each ad as a file, and turns each ad
 * into a task: a download step followed by sub-task steps.
 */
public final class DianleTaskProvider extends TaskTool {
	/**
	 * Static, so the SDK is initialized once per process, not once per instance.
	 */
	private static boolean initialized = false;
	List pendingAds;
	Map tasksByPackage;
	private String appKey;
	List loadedPackages;
	List adList;
	boolean loading;
	List tasks2;

	public DianleTaskProvider(Context context) {
		super(context);
		this.appKey = context.getResources().getString(ResourceUtil.getStringId(context, "ssmm_ad_key_dianle"));
		loadedPackages = new ArrayList();
	}

	/**
	 * Converts raw ad maps to TaskInfo and writes each one under dianle/src. Null or empty input
	 * gives an empty list, but the folder is still created. Each map needs an Integer "number"; a
	 * null value throws.
	 */
	final List parseAdList(List adsRaw) {
		List adsList = new ArrayList();
		if (adsRaw != null && adsRaw.size() > 0) {
			int j = adsRaw.size();
			for (int m = 0; m < j; m++) {
				Map setupTips = (HashMap) adsRaw.get(m);
				String icon = (String) setupTips.get("icon");
				String packageName = (String) ((String) setupTips
						.get("pack_name"));

				String description = (String) ((String) setupTips
						.get("description"));
				String name = (String) ((String) setupTips.get("name"));
				Integer number = (Integer) setupTips.get("number");
				String version = (String) setupTips.get("ver");
				String fileSize = (String) setupTips.get("size");
				String thumbnail = (String) setupTips.get("thumbnail");
				String subTaskInfo = (String) setupTips.get("tasks");

				TaskInfo taskInfo = new TaskInfo();

				taskInfo.setDescription(Html.fromHtml(description).toString()
						.trim());
				taskInfo.setDownloadUrl(name);
				taskInfo.setFilesize(fileSize);

				taskInfo.setIconUrl(icon);
				taskInfo.setId(packageName);
				JSONArray imgs;
				// If thumbnail is not a JSON array, the images stay empty and the ad is still
				// kept.
				try {
					imgs = new JSONArray(thumbnail);
					int size = imgs.length();
					for (int i = 0; i < size; i++) {
						taskInfo.getInfoImages().add(imgs.getString(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				taskInfo.setVersion(version);
				taskInfo.setName(name);
				taskInfo.setPackageName(packageName);
				taskInfo.setSubTaskInfo(subTaskInfo);
				taskInfo.setCategory((String) setupTips.get("cate"));
				// number is in hundredths: 250 gives 2.5.
				taskInfo.setDownIncome(number.intValue() / 100.0D);
				adsList.add(taskInfo);
			}
		}
		File fileDir = new File(PushUtils.getTaskDataDir(getContext())
				+ "/dianle/src");
		fileDir.mkdirs();

		for (TaskInfo info : (List<TaskInfo>) adsList) {
			writeTaskInfo(fileDir, info);
		}
		return adsList;
	}

	/**
	 * Builds one task per ad. When filter is true, ads whose package is installed are dropped.
	 * Item order is the download step first, then one item per "tasks" entry.
	 */
	private List buildAds(List ads2, boolean filter) {
		List taskInfosList = new ArrayList();
		TaskConfig cfg = TaskConfig.getInstance(getContext());
		TaskTexts texts = cfg.getTaskMsg(this);
		if (ads2 != null && ads2.size() > 0) {
			for (TaskInfo ad2 : (List<TaskInfo>) ads2) {
				com.lf.mm.control.task.model.TaskInfo task = new com.lf.mm.control.task.model.TaskInfo();
				task.setTaskId("dianle_" + ad2.getPackageName());
				task.setTaskInfo(ad2.getDescription());
				task.setIcon(ad2.getIconUrl());

				task.setPackageName(ad2.getPackageName());

				for (String image : (List<String>) ad2.getInfoImages()) {
					task.addInfoImage(image);
				}
				task.setTitle(ad2.getName());

				task.setTool(this);
				task.setTypeId(1);
				List tasks = new ArrayList();
				TaskItem downTask = new TaskItem();
				downTask.setTaskId("1");
				downTask.setPackageName(ad2.getPackageName());
				downTask.setZipPath(ad2.getName());
				downTask.setSonMoney(new StringBuilder(String.valueOf(ad2
						.getDownIncome())).toString());
				downTask.setPlatform(task);
				downTask.setTitle(ad2.getName());
				downTask.setStatus(-1);

				downTask.setTypeId("10");
				downTask.setVersion(ad2.getVersion());
				downTask.setSize(ad2.getFilesize());
				downTask.setName(texts.getDownTitle());
				downTask.setDesc(ad2.getCategory() + "获取" + ad2.getDownIncome()
						+ "元");
				downTask.setCustomToastTip(ad2.getCategory() + "之后获取"
						+ ad2.getDownIncome() + "元");
				if ((AppChecker.isInstalled(getContext(), ad2.getPackageName())) && (filter)) {
					continue;
				}
				tasks.add(downTask);
				double money = ad2.getDownIncome();
				String taskInfo = ad2.getSubTaskInfo();
				if (taskInfo != null) {
					// A malformed sub-task entry stops parsing there. Items added before it stay,
					// and they are already counted in money.
					try {
						if (!"".equals(taskInfo)) {
							JSONArray taskArray = new JSONArray(taskInfo);
							int count = taskArray.length();
							int i = 0;
							// delta values are cumulative day offsets. Each item stores the gap
							// from the previous one: deltas 1, 3, 7 give intervals 1, 2, 4.
							int delta1 = 0;

							for (; i < count; i++) {
								JSONObject jsonObject = taskArray
										.getJSONObject(i);
								String taskId = jsonObject.getString("task_id");
								String name = jsonObject.getString("name");
								int stepRmb = jsonObject.getInt("step_rmb");
								String taskType = jsonObject
										.getString("task_type");
								int delta = jsonObject.getInt("delta");
								TaskItem item = new TaskItem();
								item.setPackageName(ad2.getPackageName());
								item.setZipPath(taskId);
								item.setTaskId(taskId);
								// step_rmb is in hundredths and then doubled: 150 gives 3.0.
								double itemMoney = stepRmb / 100.0D * 2.0D;
								money += itemMoney;

								item.setSonMoney(new StringBuilder(
										String.valueOf(itemMoney)).toString());
								item.setPlatform(task);
								item.setTitle(ad2.getName());
								item.setTypeId("20");
								item.setVersion(ad2.getVersion());
								item.setSize(ad2.getFilesize());
								item.setName(texts.getSignTitle());
								item.setDesc(name);
								item.setTag(taskType);
								item.setDayInterval(delta - delta1);
								item.setCustomToastErr(name);
								tasks.add(item);
								delta1 = delta;
							}
						}
					} catch (Exception e) {
					}
				}
				// Download income plus every sub-task amount parsed before any failure.
				task.setMoney(money);
				task.setTasks(tasks);
				taskInfosList.add(task);
			}
		}
		return taskInfosList;
	}

	@Override
	public int getPriority() {
		return 1;
	}

	@Override
	public String getName() {
		return "DianLe";
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void execute(final Context context, final IncomeCallback callback) {
		// Calls made while a load is running are ignored. Only the completion paths below clear
		// loading.
		if (this.loading)
			return;
		this.loading = true;
		if (!initialized) {
			this.adList = null;
			String metaDataAppKey = PushUtils.getMetaData(
					"", context);
			if ((metaDataAppKey == null) || ("".equals(metaDataAppKey))) {
				metaDataAppKey = this.appKey;
			}
			// The context must be an Activity, or the cast throws. The key from resources is used
			// when the meta-data value is null or empty.
			DevInit.initGoogleContext((Activity) context, metaDataAppKey);
		}
		initialized = true;
		DevInit.getList(getContext(), 1, 20, new GetAdListListener() {
			public void getAdListSucceeded(List ads) {
				ads = parseAdList(ads);
				// Holds only ads that are not installed. Every later path publishes this list
				// through setTasks.
				pendingAds = buildAds(ads, true);
				TaskManager2.getInstance(context).fetchTasks(
						new IncomeCallback() {

							@Override
							public void onError(int code, String message) {
								setTasks(pendingAds);
								callback.onSuccess(true);
							}

							@Override
							public void onSuccess(Object message) {
								List<TaskInfo2> taskInfos = (List<TaskInfo2>) message;
								List<TaskInfo2> taskInfos2 = new ArrayList<TaskInfo2>();
								for (TaskInfo2 taskInfo2 : taskInfos) {
									if (taskInfo2.getProvider().equals("点乐")) {
										taskInfos2.add(taskInfo2);
									}
								}
								adList = taskInfos2;
								File file = new File(
										PushUtils
												.getTaskDataDir(getContext())
												+ "/dianle/src");
								// Rebuilt from the cached files without the install filter.
								tasks2 = buildAds(
										loadTaskInfos(file),
										false);
								if (tasks2 == null || tasks2.size() == 0) {
									setTasks(pendingAds);
									callback.onSuccess(true);
									loading = false;
									return;
								}

								DevInit.getTaskAdList(getContext(),
										new GetAdTaskListListener() {
											@Override
											public void getAdListSucceeded(
													List configAds) {
												// Groups config ad maps by pack_name, keeping their
												// arrival order.
												tasksByPackage = new HashMap();
												for (int i = 0; i < configAds
														.size(); i++) {
													Map map = (HashMap) configAds
															.get(i);
													String packName = (String) map
															.get("pack_name");

													loadedPackages
															.add("DevInit－－"
																	+ packName);
													List group = (List) tasksByPackage
															.get(packName);
													if (group == null) {
														group = new ArrayList();
														tasksByPackage.put(
																packName, group);
													}
													group.add(map);
												}
												SimpleDateFormat formatter = new SimpleDateFormat(
														"yyyy-MM-dd HH:mm:ss");
												for (com.lf.mm.control.task.model.TaskInfo task : (List<com.lf.mm.control.task.model.TaskInfo>) tasks2) {
													String packageName = task
															.getPackageName();
													List configTasks = (List) tasksByPackage
															.get(packageName);
													if (configTasks != null
															&& configTasks
																	.size() > 0) {
														// Items before the one whose id matches the first
														// config task are marked finished. If no id matches,
														// every item is marked finished.
														String id = (String) ((HashMap) configTasks
																.get(0))
																.get("task_id");
														List tasks = task
																.getTasks();
														boolean isPre = true;
														for (TaskItem taskItem : (List<TaskItem>) tasks) {
															if (id.equals(taskItem
																	.getTaskId())) {
																isPre = false;
																break;
															}
															taskItem.setFinished(isPre);
														}
														try {
															List items = null;
															if (adList != null) {
																items = new ArrayList();

																for (TaskInfo2 taskInfo2 : (List<TaskInfo2>) adList) {
																	if (taskInfo2
																			.getPackageName()
																			.equals(packageName)) {
																		items.add(taskInfo2);
																	}
																}
															}
															// If adList is null or has no entry for the package,
															// the exception is caught and the task is not added.
															// Dates use the yyyy-MM-dd HH:mm:ss pattern.
															Date d = formatter
																	.parse(((TaskInfo2) items
																			.get(0))
																			.getDate());
															TaskItem task2 = (TaskItem) tasks
																	.get(0);
															// The first item is the download step.
															task2.setLastFinishTime(d);
															// The recorded group takes the place of the fresh
															// one of its package.
															for (Object fresh : new ArrayList(pendingAds))
																if (packageName.equals(((com.lf.mm.control.task.model.TaskInfo) fresh).getPackageName()))
																	pendingAds.remove(fresh);
															pendingAds.add(task);
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}
												setTasks(pendingAds);
												callback.onSuccess(true);
												loading = false;
											}

											public void getAdListFailed(
													String arg0) {
												setTasks(pendingAds);
												callback.onSuccess(true);
												loading = false;
											}
										});
							}
						});
			}

			public void getAdListFailed(String msg) {
				// On a list failure the tasks are cleared and onError gets -9.
				setTasks(new ArrayList());
				if (callback != null) {
					callback.onError(-9, msg);
				}
				loading = false;
			}
		});
	}
}
