/*
 * Holds one task's identifiers and display fields as strings, built either from a TaskItem or from
 * a JSON object. toJson writes the same keys the JSON constructor reads, so a record can be stored
 * and restored. The income-posted flag is only filled from JSON; the finished status also comes
 * from setFinishedStatus.
 */
package com.lf.mm.control;

import android.util.Log;

import com.lf.mm.control.task.model.TaskItem;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfo
{
    private String sideTaskId;
    private String mainTaskId;
    private String taskType;
    private String taskFrom;
    private String packageName;
    private String version;
    private String name;
    private String income;
    private String icon;

    /**
     * Every copied field except the two task ids becomes an empty string when the item returns
     * null, so type, source, package, version, name, income and icon are never null from this
     * path.
     */
    public TaskInfo(TaskItem item) {
        sideTaskId = item.getTaskId();
        mainTaskId = item.getMainId();
        taskType = item.getTypeId();
        taskFrom = item.getPlatform().getName();
        packageName = item.getPackageName();
        version = item.getVersion();
        name = item.getTitle();
        icon = item.getImageUrl();
        income = item.getSonMoney();
        if (version == null)
            version = "";
        if (taskType == null)
            taskType = "";
        if (taskFrom == null)
            taskFrom = "";
        if (packageName == null)
            packageName = "";
        if (name == null)
            name = "";
        if (income == null)
            income = "";
        if (icon == null)
            icon = "";
    }

    /**
     * Left false by the TaskItem constructor; only the JSON constructor sets it.
     */
    private boolean incomeIsPost;
    private int finishedStatus;

    public final void setFinishedStatus(final int taskFinishedStatus)
    {
        finishedStatus = taskFinishedStatus;
    }

    public final String getSideTaskId()
    {
        return sideTaskId;
    }

    public final String getMainTaskId()
    {
        return mainTaskId;
    }

    public final String getTaskType()
    {
        return taskType;
    }

    public final String getTaskFrom()
    {
        return taskFrom;
    }

    public final int getFinishedStatus()
    {
        return finishedStatus;
    }

    /**
     * Keys are read in order by getters that throw on a missing key, and the catch ends the
     * sequence, so later fields keep their defaults. For example, with no task_name key, name,
     * icon, income, status and the flag all stay unset. No nulls are replaced with empty strings
     * here.
     */
    public TaskInfo(JSONObject jObject)
    {
        try {
            sideTaskId = jObject.getString("side_task_id");
            mainTaskId = jObject.getString("main_task_id");
            taskType = jObject.getString("task_type");
            taskFrom = jObject.getString("task_from");
            packageName = jObject.getString("task_package_name");
            version = jObject.getString("task_vesion");
            name = jObject.getString("task_name");
            icon = jObject.getString("task_icon");
            income = jObject.getString("task_income");
            finishedStatus = jObject.getInt("task_finished_status");
            incomeIsPost = jObject.getBoolean("task_income_is_post");
        } catch (JSONException e) {
            Log.e("bbb", "----------   "+e);
            e.printStackTrace();
        }
    }

    /**
     * Keys, including task_vesion, must match the JSON constructor; on Android, put with a null
     * value removes the key, so a null id is absent from the result.
     */
    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("side_task_id", sideTaskId);
            object.put("main_task_id", mainTaskId);
            object.put("task_type", taskType);
            object.put("task_from", taskFrom);
            object.put("task_package_name", packageName);
            object.put("task_vesion", version);
            object.put("task_name", name);
            object.put("task_icon", icon);
            object.put("task_income", income);
            object.put("task_finished_status", finishedStatus);
            object.put("task_income_is_post", incomeIsPost);
        } catch (JSONException e) {
            Log.e("bbb", "----------   "+e);
            e.printStackTrace();
        }
        return object;
    }
}
