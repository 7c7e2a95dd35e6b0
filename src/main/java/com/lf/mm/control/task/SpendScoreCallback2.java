/*
 * Handles the result of DRSdk.spendScore issued by SpendScoreTask. On success it makes sure the
 * wall has a current TaskItem, stamps it with this spend's details and posts the income to
 * IncomeManager, whose answer flows through ResultDispatchCallback to the listener on the given
 * Handler. On failure it starts a DelayedSpendRetryTask thread that repeats the same spend after
 * 2.5 seconds.
 */
package com.lf.mm.control.task;

import android.os.Handler;

import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.LhTaskSource;
import com.sellevo.dr.sdk.DRScoreInterface;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class SpendScoreCallback2 implements DRScoreInterface {
    private final String adId;
    private final String taskName;
    private final String userId;
    private final int points;
    SpendScoreTask outer;
    private final Handler handler;

    SpendScoreCallback2(SpendScoreTask spendScoreTask, String userId, String taskName, String adId, int points, Handler handler) {
        this.outer = spendScoreTask;
        this.userId = userId;
        this.taskName = taskName;
        this.adId = adId;
        this.points = points;
        this.handler = handler;
    }

    @Override
    public final void spendScoreCallback(boolean success) {
        if (success) {
            // With no current task, a TaskItem with id "1" marked as home task is built and linked
            // both ways to a new completed TaskInfo of type 5 backed by LhTaskSource: the item's
            // platform is that TaskInfo, whose task list holds only this item.
            if (this.outer.wall.currentTask == null) {
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.setCompleted(true);
                taskInfo.setTaskId("1");
                taskInfo.setPackageName(this.userId);
                taskInfo.setExtra("");
                taskInfo.setTool(new LhTaskSource(this.outer.wall.context));
                taskInfo.setTypeId(5);
                this.outer.wall.currentTask = new TaskItem();
                this.outer.wall.currentTask.setTaskId("1");
                this.outer.wall.currentTask.setHomeTask(true);
                this.outer.wall.currentTask.setPlatform(taskInfo);
                List tasks = new ArrayList();
                tasks.add(this.outer.wall.currentTask);
                taskInfo.setTasks(tasks);
            }
            // The current task's fields are overwritten on every success: version gets taskName,
            // title gets adId and package name gets userId.
            this.outer.wall.currentTask.setVersion(this.taskName);
            this.outer.wall.currentTask.setTitle(this.adId);
            this.outer.wall.currentTask.setPackageName(this.userId);
            // Points become a money string in hundredths, with a US decimal point and at most two
            // decimals: 150 gives "1.5", 1234 gives "12.34".
            IncomeManager.getInstance(this.outer.wall.context).postTaskDataResult(this.outer.wall.currentTask, new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US)).format(((double) this.points) / 100.0d), Boolean.valueOf(false), "dianru", new com.lf.mm.control.task.ResultDispatchCallback(this, this.handler));
            return;
        }
        new Thread(new DelayedSpendRetryTask(this, this.points, this.userId, this.adId, this.taskName)).start();
    }

    @Override
    public final void scoreResultCallback(int score) {
    }
}
