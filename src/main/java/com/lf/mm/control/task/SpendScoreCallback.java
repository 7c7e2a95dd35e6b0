package com.lf.mm.control.task;

import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.OwnTaskSource;
import com.sellevo.dr.sdk.DRScoreInterface;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 
 * @文件描述 积分回查回调
 */
final class SpendScoreCallback implements DRScoreInterface {

    /**
     * The reward is in cents and is divided by 100 when reported.
     */
    private final int amountCents;
    private final String description;
    private final String taskId;
    private final String taskName;

    TaskDianruWall wall;

    SpendScoreCallback(TaskDianruWall wall, String taskId, String taskName, String description, int amountCents) {
        this.wall = wall;
        this.taskId = taskId;
        this.taskName = taskName;
        this.description = description;
        this.amountCents = amountCents;
    }

    public void scoreResultCallback(int i) {
    }

    public void spendScoreCallback(boolean success) {
        if (success) {
            // A placeholder home task is built once per wall. Later calls reuse it and only update
            // the fields below.
            if (wall.taskInfo == null) {

                TaskInfo active = new TaskInfo();
                active.setCompleted(true);
                active.setTaskId("1");
                // The package name field carries the task id here.
                active.setPackageName(taskId);
                active.setExtra("自家");
                active.setTool(new OwnTaskSource(wall.context));
                active.setTypeId(5);
                wall.taskInfo = new TaskItem();
                wall.taskInfo.setTaskId("1");
                wall.taskInfo.setHomeTask(true);
                wall.taskInfo.setPlatform(active);
                List<TaskItem> tasks = new ArrayList<>();
                tasks.add(wall.taskInfo);
                active.setTasks(tasks);
            }
            wall.taskInfo.setVersion(taskName);
            wall.taskInfo.setTitle(description);
            wall.taskInfo.setPackageName(taskId);
            // The notifiers report currentTask, so it is the item posted here.
            wall.currentTask = wall.taskInfo;
            // 上报奖励结果
            DecimalFormat df = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));
            // Formatted to at most two decimals: 1250 cents gives "12.5" and 100 gives "1".
            IncomeManager.getInstance(wall.context).postTaskDataResult(
                    wall.taskInfo,
                    df.format(amountCents / 100.0),
                    false,
                    "dianru",
                    new SpendResultCallback(this));
        } else if (wall.listener != null) {
            // On failure the listener is only notified, on the wall's handler.
            wall.handler.post(new SendEmptyTextTask(this));
        }
    }
}
