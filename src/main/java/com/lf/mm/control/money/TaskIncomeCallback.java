/*
 * Handles the server's reply to crediting a task's income. On error it removes the pending task
 * and posts NotifyIncomeFailure. On a reply it counts the task as done, marks it finished for a
 * fixed set of platform names, and adds data.value to the owner's Balance. Its finally block then
 * may hand the platform to TaskPlatformManager, broadcasts incomeAddAction, removes the pending
 * task and posts ShowIncomeToast. Unlike RewardIncomeCallback it never looks at an error field and
 * never deletes the TaskRecordCache entry, so each reply that reaches here ends in the success
 * toast.
 */
package com.lf.mm.control.money;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.broadcast.BroadcastAction;
import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.model.Balance;
import com.lf.mm.control.task.PendingTaskManager;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.DuoMengTaskProvider;
import com.lf.mm.control.task.tool.TaskPlatformManager;
import com.fentalix.screensaver.controler.content.editor.TaskDoneRecorder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

final class TaskIncomeCallback extends FriendIncome {
    final IncomeImpl owner;
    private final IncomeCallback callback;
    private final TaskItem taskInfo;
    /**
     * Read by ShowIncomeToast after the handler runs it. It stays 0 if data.value could not be
     * read.
     */
    double incomeValue;

    TaskIncomeCallback(IncomeImpl impl, TaskItem taskInfo, IncomeCallback callback) {
        this.owner = impl;
        this.taskInfo = taskInfo;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        // The pending task is removed before the failure is posted, on every error code.
        PendingTaskManager.getInstance(this.owner.context).removeTask(this.taskInfo);
        this.owner.handler.post(new NotifyIncomeFailure( this, this.callback, errorCode, errorMessage));
    }

    @Override
    public final void onFriendIncome(JSONObject jObj) {
        super.onFriendIncome(jObj);
        // The count and the done record are updated before the try, so they happen for every
        // reply, even one without data.
        this.taskInfo.setDoNumber(this.taskInfo.getDoNumber() + 1);
        TaskDoneRecorder.record(this.owner.context, this.taskInfo.getPackageName());
        try {
            // Only these four fixed platform names mark the task finished, stamp the finish time
            // and report completion; other platforms go straight to the balance update.
            if ("\u4e09\u6709".equals(this.taskInfo.getPlatform().getName()) ||
                "\u70b9\u4e50".equals(this.taskInfo.getPlatform().getName()) ||
                "\u591a\u76df".equals(this.taskInfo.getPlatform().getName()) ||
                "\u6652\u94c2".equals(this.taskInfo.getPlatform().getName())) {
                this.taskInfo.setFinished(true);
                SaveTime saveTime = SaveTime.getInstance(this.owner.context);
                taskInfo.setLastFinishTime(new Date(saveTime.getCurrentTime()));
                // One of the four names also prepares its platform and saves the task through
                // DuoMengTaskProvider.
                if ("\u591a\u76df".equals(this.taskInfo.getPlatform().getName())) {
                    this.taskInfo.getPlatform().prepare();
                    DuoMengTaskProvider.saveTask(this.owner.context, this.taskInfo);
                }
                TaskPlatformManager.getInstance(this.owner.context).onTaskCompleted(this.taskInfo);
                // Type "10" tasks store progress 2 under the task's main id.
                if ("10".equals(this.taskInfo.getTypeId())) {
                    SharedPreferences.Editor editor = this.owner.context.getSharedPreferences("spf_task_progress", Context.MODE_PRIVATE).edit();
                    editor.putInt(this.taskInfo.getMainId(), 2).commit();
                }
            }
            this.incomeValue = jObj.getJSONObject("data").getDouble("value");
            // Amounts keep at most two decimals with a dot. For example, a week of "3.1" plus
            // 0.456 gives 3.556, stored as "3.56".
            DecimalFormat decimalFormat = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));
            Balance balance = this.owner.getBalance();
            double d = Double.parseDouble(balance.getTotal()) + this.incomeValue;
            double parseDouble = this.incomeValue + Double.parseDouble(balance.getToday());
            double parseDouble2 = Double.parseDouble(balance.getWeek()) + this.incomeValue;
            balance.setToday(decimalFormat.format(parseDouble));
            balance.setWeek(decimalFormat.format(parseDouble2));
            balance.setTotal(decimalFormat.format(d));
            balance.setLatest(this.incomeValue);
            this.owner.setBalance(balance);
        } catch (Exception e) {
            // Any failure, such as a null platform or a missing value, is only logged. The balance
            // is not written if the failure comes before setBalance.
            e.printStackTrace();
        } finally {
            try {
                // The platform becomes current when it is not installed, for task type "50", or
                // for three of the four fixed names. Exceptions here are swallowed.
                if (!this.taskInfo.getPlatform().isInstalled(this.owner.context)) {
                    TaskPlatformManager.getInstance(this.owner.context).setCurrentTask(this.taskInfo.getPlatform());
                } else if (this.taskInfo.getTypeId().equals("50")) {
                    TaskPlatformManager.getInstance(owner.context).setCurrentTask(this.taskInfo.getPlatform());
                } else if (this.taskInfo.getPlatform().getName().equals("\u4e09\u6709")) {
                    TaskPlatformManager.getInstance(owner.context).setCurrentTask(this.taskInfo.getPlatform());
                } else if (this.taskInfo.getPlatform().getName().equals("\u70b9\u4e50")) {
                    TaskPlatformManager.getInstance(owner.context).setCurrentTask(this.taskInfo.getPlatform());
                } else if (this.taskInfo.getPlatform().getName().equals("\u6652\u94c2")) {
                    TaskPlatformManager.getInstance(owner.context).setCurrentTask(this.taskInfo.getPlatform());
                }
            } catch (Exception e2) {
            }
            Intent intent = new Intent(BroadcastAction.incomeAddAction);
            // The broadcast carries incomeValue, which may be 0 when the reply could not be read.
            intent.putExtra("value", this.incomeValue);
            this.owner.context.sendBroadcast(intent);
            PendingTaskManager.getInstance(this.owner.context).removeTask(this.taskInfo);
            // Success is reported even when the try above failed, because this runs in finally.
            this.owner.handler.post(new ShowIncomeToast(this, this.callback));
        }
    }
}
