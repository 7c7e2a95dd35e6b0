/*
 * Models one task group: a platform entry with title, money, icon and a list of TaskItem children.
 * The JSON constructor first groups finish times per entrance id, then builds a TaskItem for each
 * entry of the "info" array through EntryIntentBuilder, keeps only those passing a status and
 * level filter, and marks each as finished from its finish history. Later calls refine that list:
 * checkAvailability prunes items that cannot run on this device and reports whether the group is
 * usable, prepare refreshes download states, and isAllDone summarises completion.
 */
package com.lf.mm.control.task.model;

import android.content.Context;
import android.text.TextUtils;

import com.lf.controler.tools.download.DownloadPathUtil;
import com.lf.mm.control.broadcast.TaskTypeIds;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.MarketPraiseTask;
import com.lf.mm.control.task.ShareTask;
import com.lf.mm.control.task.TaskDianruWall;
import com.lf.mm.control.task.TaskDuoMengWall;
import com.lf.mm.control.task.TaskWapsWall;
import com.lf.mm.control.task.tool.DianleTaskProvider;
import com.lf.mm.control.task.tool.DuoMengTaskProvider;
import com.lf.mm.control.task.tool.LhTaskSource;
import com.lf.mm.control.task.tool.TaskChecker;
import com.lf.mm.control.task.tool.TaskManager;
import com.lf.mm.control.task.tool.TaskPlatformManager;
import com.lf.mm.control.task.tool.TaskSource;
import com.lf.mm.control.task.tool.ThirdUTaskSource;
import com.fentalix.controler.tools.entry.builder.EntryIntentBuilder;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskInfo implements Serializable, TaskGroup {
    private String taskId;
    /**
     * The JSON constructor overwrites this with each kept item's package, so the last kept item's
     * package wins; isInstalled checks it.
     */
    private String packageName;

    private String icon;
    private boolean completed;
    private List tasks;
    private List infoImages;
    private String taskInfo;
    private String title;
    private String extra;
    private TaskSource tool;
    private double money;
    private int filterStatus;
    /**
     * Distinct folder filter names gathered from all kept items, in first-seen order.
     */
    private List folderFilters;
    private int typeId;
    /**
     * True only when the JSON status is 0; status 1 or any other value leaves it false. When true,
     * checkAvailability also requires every download item to be finished.
     */
    private boolean active;

    public TaskInfo() {
        this.folderFilters = new ArrayList();
        this.tasks = new ArrayList();
        this.infoImages = new ArrayList();
    }

    public TaskInfo(Context context, JSONObject json) throws JSONException {
        // Maps an entrance id to the list of its finish times in milliseconds; two records for id
        // "7" give a two-element list under "7".
        Map finishTimes = new HashMap();
        boolean has = json.has("entrance_id");
        if (has) {
            // Any failure, such as a time not in yyyy-MM-dd form, ends this loop silently and
            // keeps the records already grouped.
            try {
                JSONArray entrances = json.getJSONArray("entrance_id");
                int length = entrances.length();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                for (int i = 0; i < length; i++) {
                    JSONObject entrance = entrances.getJSONObject(i);
                    String entranceId = entrance.getString("entrance_id");
                    String time = entrance.getString("time");
                    List times = (List) finishTimes.get(entranceId);
                    if (times == null) {
                        times = new ArrayList();
                        finishTimes.put(entranceId, times);
                    }
                    times.add(Long.valueOf(simpleDateFormat.parse(time).getTime()));
                }
            } catch (Exception e) {
            }
        }
        this.tasks = new ArrayList();
        this.infoImages = new ArrayList();
        this.folderFilters = new ArrayList();
        // bg_img and note are fetched without being stored, so their keys must still exist or
        // getString throws JSONException.
        json.getString("bg_img");
        this.taskInfo = json.getString("task_info");
        this.icon = json.getString("icon");
        if (json.has("filter_status")) {
            this.filterStatus = json.getInt("filter_status");
        }
        if (json.has("status")) {
            int status = json.getInt("status");
            if (status == 0) {
                this.active = true;
            } else if (status == 1) {
                this.active = false;
            }
        }
        this.taskId = json.getString("task_id");
        String info = json.getString("info");
        JSONArray infoArray;
        // info holds a JSON array as text; null, the text "null" or blank text yields no items.
        if (info == null || "null".equals(info) || "".equals(info.trim())) {
            infoArray = new JSONArray();
        } else {
            infoArray = new JSONArray(info);
        }
        int length = infoArray.length();
        for (int i = 0; i < length; i++) {
            String item = infoArray.getString(i);
            // Empty or "null" entries are skipped; any other entry must parse as a JSON object or
            // the constructor throws.
            if ("".equals(item) || "null".equals(item)) {
                continue;
            }
            JSONObject itemObject = new JSONObject(item);
            TaskItem taskItem = new TaskItem();
            EntryIntentBuilder entryIntentBuilder = new EntryIntentBuilder(context, itemObject);
            // An item is kept when the builder's status is neither 0 nor -1 (or the group has no
            // entrance_id key) and its level is at most 6. Example: status 0 with entrance_id
            // present is dropped, status 0 without it at level 3 is kept, and level 7 is always
            // dropped.
            if (((entryIntentBuilder.getStatus() != 0 && entryIntentBuilder.getStatus() != -1) || !has) && entryIntentBuilder.getLevel() <= 6) {
                String folderFilter = entryIntentBuilder.getIntent().getStringExtra("folder_filter");
                // Filters are split on ";" and added once each: "a;b" then "b;c" give a, b, c.
                if (folderFilter != null) {
                    for (String filter : folderFilter.split(";")) {
                        if (!this.folderFilters.contains(filter)) {
                            this.folderFilters.add(filter);
                        }
                    }
                }
                taskItem.setTaskId(entryIntentBuilder.getId());
                taskItem.setNumber(entryIntentBuilder.getNumber());
                taskItem.setName(entryIntentBuilder.getName());
                taskItem.setDesc(entryIntentBuilder.getDesc());
                taskItem.setZipPath(entryIntentBuilder.getZipPath());
                taskItem.setTaskEntry(entryIntentBuilder);
                taskItem.setPlatform(this);
                taskItem.setSonMoney(entryIntentBuilder.getSonMoney());
                // Each item's title is the group's name, not a name of its own.
                taskItem.setTitle(json.getString("name"));
                taskItem.setImageUrl(entryIntentBuilder.getImageUrl());
                taskItem.setKeywords(entryIntentBuilder.getKeywords());
                taskItem.setTaskAlert(entryIntentBuilder.getTaskAlert());
                String pkg = entryIntentBuilder.getIntent().getPackage();
                taskItem.setPackageName(pkg);
                packageName = pkg;
                taskItem.setTypeId(entryIntentBuilder.getTypeId());
                // Task time arrives in seconds; widening to long before multiplying by 1000 keeps
                // large values from overflowing int.
                taskItem.setTaskTime(((long) entryIntentBuilder.getTaskTime()) * 1000);
                // Download items (type "10") start at -3 when the apk is already at its download
                // path, else -1; the status of other types is not set here.
                if ("10".equals(entryIntentBuilder.getTypeId())) {
                    if (PushUtils.isApkFile(context, DownloadPathUtil.getFilePath(context, taskItem.getZipPath()))) {
                        taskItem.setStatus(-3);
                    } else {
                        taskItem.setStatus(-1);
                    }
                }
                taskItem.setMainId(this.taskId);
                taskItem.setTag(this);
                taskItem.setSize(entryIntentBuilder.getSize());
                taskItem.setDayInterval(entryIntentBuilder.getDayInterval());
                taskItem.setTaskCfg(entryIntentBuilder.getTaskCfg());
                taskItem.setCustomToastErr(entryIntentBuilder.getIntent().getStringExtra("toast_err"));
                // Finish history is looked up by item id; items without records get no finished
                // flag here.
                List times = (List) finishTimes.get(taskItem.getTaskId());
                // doNumber is the record count and last the latest record time.
                if (times != null) {
                    taskItem.setDoNumber(times.size());
                    long last = 0;
                    for (Long time : (List<Long>) times) {
                        if (time.longValue() >= last) {
                            last = time.longValue();
                        }
                    }
                    try {
                        taskItem.setLastFinishTime(new Date(last));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Types other than 10, 60 and 90 finish when the latest record is on the same
                    // day as PushUtils.getSaveDate or the count reaches number, so with number 3 a
                    // third record finishes the item on any day; types 10, 60 and 90 finish once
                    // any record exists.
                    if (!taskItem.getTypeId().equals("10") && !taskItem.getTypeId().equals("60") && !taskItem.getTypeId().equals("90")) {
                        new SimpleDateFormat("");
                        if (PushUtils.isSameDay(last, PushUtils.getSaveDate(context).getTime()) || taskItem.getDoNumber() >= taskItem.getNumber()) {
                            taskItem.setFinished(true);
                        }
                    } else {
                        taskItem.setFinished(true);
                    }
                }
                this.tasks.add(taskItem);
            }
        }
        // money is stored as given, without the two-decimal rounding that setMoney applies.
        this.money = json.getDouble("money");
        json.getString("note");
        this.title = json.getString("name");
        this.typeId = json.getInt("type_id");
        String infoImg = json.getString("info_img");
        // info_img is a comma-separated list; empty or "null" text adds no images.
        if (!TextUtils.isEmpty(infoImg) && !JSONObject.NULL.equals(infoImg) && !"null".equals(infoImg)) {
            String[] split = infoImg.split(",");
            length = split.length;
            for (int i = 0; i < length; i++) {
                this.infoImages.add(split[i]);
            }
        }
    }

    public final TaskSource getTool() {
        return this.tool;
    }

    public final void setMoney(double money) {
        // Rounds to two decimals by formatting with "0.00" and parsing back; Locale.US keeps the
        // separator a dot so parseDouble accepts it. Example: 3.14159 becomes 3.14.
        this.money = Double.parseDouble(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(money));
    }

    public final void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public final void setTool(TaskSource source) {
        // extra becomes a fixed label per known source type, tested in the order shown so the
        // first matching instanceof wins; a null or other source keeps the current extra, or gets
        // an empty one if none was set.
        this.tool = source;
        if (this.tool instanceof LhTaskSource) {
            this.extra = "\u81ea\u5bb6";
        } else if (this.tool instanceof DianleTaskProvider) {
            this.extra = "\u70b9\u4e50";
        } else if (this.tool instanceof ThirdUTaskSource) {
            this.extra = "\u4e09\u6709";
        } else if (this.tool instanceof TaskChecker) {
            this.extra = "\u4e07\u666e";
        } else if (this.tool instanceof DuoMengTaskProvider) {
            this.extra = "\u591a\u76df";
        } else if (this.tool instanceof TaskManager) {
            this.extra = "\u6652\u94c2";
        } else if (this.extra == null) {
            this.extra = "";
        }
    }

    public final void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public final void setTasks(List tasks) {
        this.tasks = tasks;
    }

    public final void reserve(boolean flag) {
    }

    public final boolean isAvailable(Context context) {
        return !TaskPlatformManager.getInstance(context).isTaskAvailable(this);
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setCompleted(boolean completed) {
        this.completed = true;
    }

    public final boolean checkAvailability(Context context) {
        // Prunes the task list in place and reports usability: false when there are no tasks, when
        // a share item (type "40") is unavailable, or when nothing survives pruning; otherwise
        // true, except that an active group also needs every download item (type "10") finished.
        if (this.tasks == null || this.tasks.size() <= 0) {
            return false;
        }
        // Removals are collected and applied after the loop, since removing inside the for-each
        // would throw ConcurrentModificationException; an item may be listed twice, which
        // removeAll tolerates.
        List removed = new ArrayList();
        for (TaskItem taskItem : (List<TaskItem>) this.tasks) {
            // Types missing from TaskTypeIds.typeIds are dropped.
            if (!TaskTypeIds.typeIds.contains(taskItem.getTypeId())) {
                removed.add(taskItem);
            }
            // An unavailable share item fails the whole group at once, before any collected
            // removals are applied.
            if (taskItem.getTypeId().equals("40") && !ShareTask.isShareAvailable(context, taskItem)) {
                return false;
            }
            if (taskItem.getTypeId().equals("90") && !MarketPraiseTask.hasInstalledMarket(context, taskItem)) {
                removed.add(taskItem);
            }
            // A type "50" item stays only if it belongs to TaskDuoMengWall, TaskWapsWall or
            // TaskDianruWall and that wall is enabled; the first matching wall decides, and an
            // item of none of them is removed.
            if (taskItem.getTypeId().equals("50")) {
                if (TaskDuoMengWall.isDuoMengTask(taskItem)) {
                    if (!TaskDuoMengWall.isEnabled()) {
                        removed.add(taskItem);
                    }
                    continue;
                }
                if (TaskWapsWall.isWapsTask(taskItem)) {
                    if (!TaskWapsWall.isEnabled(context)) {
                        removed.add(taskItem);
                    }
                    continue;
                }
                if (TaskDianruWall.isDianruTask(taskItem)) {
                    if (!TaskDianruWall.isSdkAvailable()) {
                        removed.add(taskItem);
                    }
                    continue;
                }
                removed.add(taskItem);
            }
        }
        this.tasks.removeAll(removed);
        if (this.tasks.size() == 0) {
            return false;
        }
        // An inactive group is usable as soon as one item remains.
        if (!this.active) {
            return true;
        }
        for (TaskItem taskItem : (List<TaskItem>) this.tasks) {
            if (taskItem.getTypeId().equals("10") && !taskItem.isFinished()) {
                return false;
            }
        }
        return true;
    }

    public final double getMoney() {
        return this.money;
    }

    public final void addInfoImage(String image) {
        this.infoImages.add(image);
    }

    public final String getTaskInfo() {
        return this.taskInfo;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final List<TaskItem> getTasks() {
        return this.tasks;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final List getInfoImages() {
        return this.infoImages;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getTypeId() {
        return this.typeId;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getExtra() {
        return this.extra;
    }

    /** The platform's nickname, as getExtra. */
    public final String getName() {
        return this.extra;
    }

    /** The platform's nickname as the analytics label. */
    public final String getCategory() {
        return this.extra;
    }

    public final List getImagePaths() {
        return this.infoImages;
    }

    public final boolean isInstalled(Context context) {
        // Uses the group-level package name, which the JSON constructor takes from the last kept
        // item.
        return PushUtils.isAppInstalled(context, this.packageName);
    }

    /**
     * Refreshes the download items' state: -3 when the apk is in the download folder or the app
     * is installed, else -1.
     */
    public final void prepare() {
        // Without a source there is no Context to check files or packages with, so states stay
        // unchanged.
        if (this.tool == null) {
            return;
        }
        Context context = this.tool.getContext();
        for (TaskItem item : (List<TaskItem>) this.tasks) {
            if ("10".equals(item.getTypeId())) {
                boolean ready = PushUtils.isApkFile(context, DownloadPathUtil.getFilePath(context, item.getZipPath()))
                        || PushUtils.isAppInstalled(context, item.getPackageName());
                item.setStatus(ready ? -3 : -1);
            }
        }
    }

    public final int getFilterStatus() {
        return this.filterStatus;
    }

    public final List getFolderFilters() {
        return this.folderFilters;
    }

    public final boolean isAllDone() {
        // A null or empty task list counts as done; otherwise every item must be finished, so one
        // finished and one unfinished item give false.
        boolean allDone = true;
        if (this.tasks == null || this.tasks.size() <= 0) {
            return true;
        }
        for (TaskItem task : (List<TaskItem>) this.tasks) {
            allDone &= task.isFinished();
        }
        return allDone;
    }
}
