/*
 * Turns ads from the DOW SDK into tasks with sub-items. execute is guarded by the loading flag and
 * resets the per-run state. It then either initializes the SDK once per process or requests the
 * normal ad list at once. mergeAd and buildTasks convert ad maps into tasks and append them to
 * ads. Ad details are written as JSON files under duomeng/src and read back by loadTaskInfos.
 * Sub-task items are kept per ad in '*'-separated files through saveTask and loadTasks.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.text.Html;

import cn.dow.android.DOW;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskInfo2;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.screensaver.controler.content.editor.AppChecker;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DuoMeng ad provider built on the DOW SDK. The first execute initializes the SDK; the ads are
 * loaded through executeAll and executeNext with their listeners.
 */
public final class DuoMengTaskProvider extends TaskTool {
	/**
	 * This field is static, so every instance shares it: the SDK init runs once per process, and
	 * later providers go straight to executeAll.
	 */
	private static boolean initialized = false;
	ArrayList<String> pending = new ArrayList<String>();
	boolean loading;
	boolean reopenEnabled = false;
	/**
	 * Collects the tasks built by mergeAd and buildTasks during one run; execute replaces it with
	 * a new empty list.
	 */
	List ads;
	List taskList;
	/**
	 * execute resets both counts to zero, and executeNext asks for reopen ads only when they are
	 * equal.
	 */
	int expectedCount;
	int loadedCount;

	public DuoMengTaskProvider(Context context) {
		super(context);
	}

	@Override
	public int getPriority() {
		return 4;
	}

	@Override
	public String getName() {
		return "DuoMeng";
	}

	@Override
	public boolean isAvailable() {
		// Availability is decided only by whether the DOW class can be loaded; a missing class
		// gives false instead of an error.
		try {
			Class.forName("cn.dow.android.DOW");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	@Override
	public void execute(final Context context, final IncomeCallback callback) {
		if (this.loading) {
			return;
		}
		// The first call initialises the SDK, whose listener then loads the ads; later calls load
		// them at once. Only finishLoading clears loading.
		this.taskList = null;
		this.loading = true;
		this.ads = new ArrayList();
		this.loadedCount = this.expectedCount = 0;
		if (!initialized) {

			DOW.getInstance(context).init(null,
					new DownloadSuccessListener(this, context, callback));
			// initialized is set as soon as init is called, not when its listener reports back.
			initialized = true;
		} else {
			executeAll(context, callback);
		}
	}

	/**
	 * Builds a TaskInfo from one ad map and writes it into the duomeng/src folder under the task
	 * data directory, which loadTaskInfos reads back. The point value is divided by 100, so 150.0
	 * becomes a download income of 1.5.
	 */
	TaskInfo parseAd(Map ads) {
		Integer id = (Integer) ads.get("id");
		String logo = (String) ads.get("logo");
		String packageName = (String) ads.get("pack_name");
		String description = (String) ads.get("description");
		String name = (String) ads.get("name");
		Double point = (Double) ads.get("point");
		String version = (String) ads.get("ver");
		String fileSize = (String) ads.get("size");
		String thumbnail = (String) ads.get("thumbnail");
		String subTaskInfo = (String) ads.get("tasks");
		TaskInfo taskInfo = new TaskInfo();

		// fromHtml drops the markup from the description before it is trimmed.
		taskInfo.setDescription(Html.fromHtml(description).toString().trim());
		taskInfo.setDownloadUrl(name);
		taskInfo.setFilesize(fileSize);
		taskInfo.setIconUrl(logo);
		taskInfo.setId(id.toString());
		JSONArray imgs;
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
		taskInfo.setCategory((String) ads.get("cate"));
		taskInfo.setDownIncome(point / 100);
		File fileDir = new File(PushUtils.getTaskDataDir(getContext())
				+ "/duomeng/src");
		fileDir.mkdirs();
		writeTaskInfo(fileDir, taskInfo);
		return taskInfo;
	}

	/**
	 * Returns null when no task list has been set, but an empty list when no task has the package.
	 */
	List findTasksByPackage(String packageName) {
		List items = null;
		if (taskList != null) {
			items = new ArrayList();
			for (TaskInfo2 taskInfo2 : (List<TaskInfo2>) taskList) {
				if (taskInfo2.getPackageName().equals(packageName)) {
					items.add(taskInfo2);
				}
			}
		}
		return items;
	}

	// Returns null when the app is already known, otherwise all collected tasks
	List mergeAd(Map map, boolean filter) throws JSONException {
		TaskTexts texts = TaskConfig.getInstance(getContext()).getTaskMsg(this);
		com.lf.mm.control.task.model.TaskInfo task = new com.lf.mm.control.task.model.TaskInfo();
		task.setTaskId("" + map.get("id"));
		task.setTaskInfo(map.get("description").toString());
		task.setIcon(map.get("logo").toString());
		task.setPackageName(map.get("pack_name").toString());
		String thumbnail = map.get("thumbnail").toString();
		if (thumbnail != null && thumbnail.length() > 2) {
			// thumbnail is a JSON array text: strip brackets and quotes by hand
			for (String image : thumbnail.substring(1, thumbnail.length() - 1).split(",")) {
				// The text ["a.png","b\/c.png"] gives a.png and b/c.png. An empty array "[]"
				// adds no image.
				task.addInfoImage(image.substring(1, image.length() - 1).replace("\\", ""));
			}
		}
		task.setTitle(map.get("name").toString());
		task.setTool(this);
		task.setTypeId(1);
		// The download item comes first in this list; its description and reward come from the
		// first entry of the tasks array.
		List tasks = new ArrayList();
		TaskItem downTask = new TaskItem();
		downTask.setPackageName(map.get("pack_name").toString());
		downTask.setZipPath(map.get("name").toString());
		downTask.setPlatform(task);
		downTask.setTaskId("" + map.get("id"));
		downTask.setTitle(map.get("name").toString());
		downTask.setStatus(-1);
		downTask.setTypeId("10");
		downTask.setVersion(map.get("ver").toString());
		downTask.setSize(map.get("size").toString());
		downTask.setName(texts.getDownTitle());
		// If the tasks text is not a JSON array, JSONException is thrown out of mergeAd before
		// anything is added to ads.
		JSONArray taskArray = new JSONArray(map.get("tasks").toString());
		if (taskArray.length() > 0) {
			JSONObject json = taskArray.getJSONObject(0);
			String desc = json.getString("desc");
			downTask.setSonMoney(formatPoint(json.getInt("point")));
			downTask.setDesc(desc);
		}
		List result;
		if (AppChecker.isInstalled(getContext(), map.get("pack_name").toString())) {
			result = null;
		} else {
			tasks.add(downTask);
			if (taskArray.length() > 0) {
				// Entries after the first become sign-in items of type 20, because index 0 is
				// already used by the download item.
				for (int i = 1; i < taskArray.length(); i++) {
					JSONObject json = taskArray.getJSONObject(i);
					int point = json.optInt("point");
					TaskItem item = new TaskItem();
					item.setPackageName(map.get("pack_name").toString());
					item.setTypeId("20");
					item.setVersion("" + map.get("ver"));
					item.setName("我要签到");
					item.setSize(map.get("size") + "MB");
					item.setFinished(((Boolean) json.get("is_done")).booleanValue());
					item.setSonMoney(formatPoint(point));
					item.setTaskId("" + json.get("id"));
					item.setDesc("" + json.get("desc"));
					item.setPlatform(task);
					tasks.add(item);
				}
			}
			// The reward is rounded to two decimals by going through text: 1234.0 points give
			// "12.34" and then 12.34.
			double money = (Double) map.get("point");
			task.setMoney(Double.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(money / 100.0)).doubleValue());
			task.setTasks(tasks);
			ads.add(task);
			// The shared ads list is returned, so every earlier task of this run is in the result
			// too.
			result = ads;
		}
		return result;
	}

	/**
	 * onAOWLaunch is called before each normal ad request, and the request reports to a new
	 * AdListListener.
	 */
	void executeAll(Context context, IncomeCallback callback) {
		DOW.getInstance(context).onAOWLaunch();
		DOW.getInstance(context).getNormalAdList(context, 0,
				new AdListListener(this, context, callback));
	}

	/**
	 * Clears loading, which is the only way execute can start another run.
	 */
	void finishLoading(boolean flag) {
		loading = false;
	}

	void executeNext(Context context, IncomeCallback callback) {
		// Only once every normal ad has been processed
		if (reopenEnabled && loadedCount == expectedCount) {
			DOW.getInstance(context).getReopenAdList(context, 0,
					new TaskListListener(this, context, callback));
		}
	}

	/**
	 * Builds a task only if at least one map in configAds2 has executable set to true. The loop
	 * stops at the first such map; otherwise show keeps the last value, false. Saved items for the
	 * ad come first, then one sign-in item per map, built from the first entry of its tasks array.
	 */
	protected final void buildTasks(ArrayList configAds2, TaskInfo ad2)
			throws JSONException {
		Iterator iterator = configAds2.iterator();
		boolean show = false;
		while (iterator.hasNext()) {
			Map map = (Map) iterator.next();
			show = (Boolean) map.get("executable");
			if (!show) {
				continue;
			} else {
				break;
			}
		}
		if (!show) {
			return;
		}

		com.lf.mm.control.task.model.TaskInfo task = new com.lf.mm.control.task.model.TaskInfo();

		task.setTaskId(ad2.getId());
		task.setTaskInfo(ad2.getDescription());
		task.setIcon(ad2.getIconUrl());

		task.setPackageName(ad2.getPackageName());

		for (String image : (List<String>) ad2.getInfoImages()) {
			task.addInfoImage(image);
		}
		task.setTitle(ad2.getName());
		task.setTool(this);
		task.setTypeId(1);
		TaskConfig cfg = TaskConfig.getInstance(getContext());
		TaskTexts texts = cfg.getTaskMsg(this);

		List tasks = new ArrayList();

		for (TaskItem savedTask : (List<TaskItem>) loadTasks(getContext(), ad2.getId())) {
			savedTask.setPlatform(task);
			tasks.add(savedTask);
		}

		for (Map m : (ArrayList<Map>) configAds2) {
			TaskItem item = new TaskItem();
			item.setPackageName(ad2.getPackageName());
			JSONObject json = (JSONObject) new JSONArray(m.get("tasks")
					.toString()).get(0);
			item.setDesc(json.get("desc") + "");
			item.setTaskId(json.get("id") + "");
			item.setSonMoney(formatPoint(((Integer) json.get("point"))
					.intValue()));
			// Each map overwrites the money, so the last map's point decides it; for example, 300
			// gives 3.0.
			task.setMoney(((Integer) json
					.get("point")).intValue() / 100.0);
			item.setFinished((Boolean) json.get("is_done"));
			item.setTypeId("20");
			item.setName("我要签到");
			item.setPlatform(task);
			item.setTitle(ad2.getName());
			tasks.add(item);
		}
		task.setTasks(tasks);
		ads.add(task);
	}

	/**
	 * 150 gives "1.50", with a dot in every locale.
	 */
	private static String formatPoint(int p) {
		DecimalFormat format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		float k2 = p / 100F;
		String formatted = format.format(k2);
		return formatted;
	}

	@Override
	protected final List loadTaskInfos(File dir) {

		// listFiles gives null when dir is missing or not a folder, and then an empty list is
		// returned. A file that fails to read or parse is skipped, and the rest are kept.
		File[] taskFiles = dir.listFiles();
		List infos = new ArrayList();

		if (taskFiles != null) {
			for (File file : taskFiles) {
				String info;
				JSONObject json;
				try {
					info = TimeTickDispatcher.readFile(file);
					json = new JSONObject(info);
					infos.add(new TaskInfo(json));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return infos;
	}

	/**
	 * Reads the per-ad file under duomeng/task that saveTask writes to. Records end with '*', and
	 * split drops the trailing empty part, so "{a}*{b}*" gives two items. On a read or JSON error,
	 * the items parsed so far are returned.
	 */
	private static List loadTasks(Context context, String aidId) {
		File taskDesc = new File(PushUtils.getTaskDataDir(context)
				+ "/duomeng/task/" + aidId);
		List list = new ArrayList();
		String tmp;
		try {
			tmp = TimeTickDispatcher.readFile(taskDesc);
			String[] tasksArray = tmp.split("\\*");
			if (tasksArray != null) {
				for (String task : tasksArray) {
					JSONObject json = new JSONObject(task);
					TaskItem item = new TaskItem(json);
					list.add(item);

				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Writes the item's text followed by a '*' separator, the record format that loadTasks splits
	 * on. The file is named by the item's main id, inside a folder that is created first.
	 */
	public static void saveTask(Context context, TaskItem task) {
		File taskDesc = new File(PushUtils.getTaskDataDir(context)
				+ "/duomeng/task");
		taskDesc.mkdirs();
		File taskFile = new File(taskDesc, task.getMainId());
		try {
			TimeTickDispatcher.writeFile(task.toString() + "*", taskFile, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
