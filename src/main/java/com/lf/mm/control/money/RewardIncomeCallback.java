/*
 * Handles the server's reply to a reward claim for one TaskItem. On error it may mark the package
 * as done, drops the pending task and posts NotifyRewardFailure. On a reply it counts the task,
 * writes progress flags and analytics for some types, and adds data.value to the owner's Balance.
 * Its finally block then clears the cached record, may hand the platform to TaskPlatformManager,
 * broadcasts incomeAddAction, removes the pending task and posts RewardResultHandler.
 * RewardResultHandler reads incomeValue later and decides between success and error.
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
import com.lf.mm.control.task.TaskRecordCache;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.TaskConfig;
import com.lf.mm.control.task.tool.TaskPlatformManager;
import com.fentalix.screensaver.controler.content.editor.TaskDoneRecorder;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class RewardIncomeCallback extends
        FriendIncome {

    private final IncomeCallback callback;
    final IncomeImpl owner;
    private final TaskItem taskInfo;
    /**
     * Read later by RewardResultHandler for its toast. It stays 0 when the reply has no readable
     * data.value.
     */
    double incomeValue;
    RewardIncomeCallback(IncomeImpl impl, TaskItem task,
            IncomeCallback incomecallback) {
        owner = impl;
        taskInfo = task;
        callback = incomecallback;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        // Error -9 on a task that is not a home task still records the package as done.
        if (errorCode == -9 &&
            !taskInfo.isHomeTask())
            TaskDoneRecorder
                    .record(owner.context, taskInfo.getPackageName());
        taskInfo.isHomeTask();
        // Every error removes the pending task, whatever the code.
        PendingTaskManager.getInstance(owner.context).removeTask(taskInfo);
        owner.handler.post(new NotifyRewardFailure(this,
                callback, errorCode, errorMessage));
    }

    @Override
    public final void onFriendIncome(JSONObject jobject) {
        super.onFriendIncome(jobject);
        // Stays 1 if the platform lookup throws; only a platform type id of 100 skips the platform
        // handoff in finally.
        int g_status = 1;
        try{
            g_status = taskInfo.getPlatform().getTypeId();
        }catch(Exception ex){

        }
        try {
            // The count and the finished flag change before the reply is parsed, so they hold even
            // if data.value turns out to be missing.
            taskInfo.setDoNumber(taskInfo.getDoNumber() + 1);
            taskInfo.setFinished(true);
            // Type "10" tasks set the shared have-done-task flag and store progress 2 under the
            // task's main id.
            if ("10".equals(taskInfo.getTypeId())) {
                SharedPreferences.Editor editor = owner.context
                        .getSharedPreferences("spf_task_info", Context.MODE_PRIVATE).edit();
                editor.putBoolean("spf_task_key_have_do_task", true);
                editor.commit();
                owner.context.getSharedPreferences("spf_task_progress", Context.MODE_PRIVATE)
                        .edit().putInt(taskInfo.getMainId(), 2).commit();
            }
            TaskDoneRecorder.record(owner.context, taskInfo.getPackageName());
            SaveTime saveTime = SaveTime
                    .getInstance(owner.context);
            taskInfo
                    .setLastFinishTime(new Date(saveTime
                            .getCurrentTime()));
            // Type "10" and "20" tasks each log an analytics event named by a string resource;
            // other types log nothing.
            if ("10".equals(taskInfo.getTypeId()))
                MobclickAgent.onEvent(owner.context,
                        owner.context.getString(ResourceUtil
                                .getStringId(owner.context, "install_count")));
            else if ("20".equals(taskInfo.getTypeId()))
                MobclickAgent.onEvent(owner.context,
                        owner.context.getString(ResourceUtil.getStringId(
                                owner.context, "sign_count")));
            TaskPlatformManager.getInstance(owner.context)
                    .onTaskCompleted(taskInfo);

            JSONObject jObj;
            jObj = jobject.getJSONObject("data");
            incomeValue = jObj.getDouble("value");
            if (taskInfo.getTypeId().equals("10")) {
                TaskConfig.getInstance(owner.context);
                if (taskInfo.getPlatform() != null) {
                    taskInfo.getPlatform().prepare();
                    double d1 = incomeValue;
                }
            }
            // Balance amounts are formatted with at most two decimals and a dot separator. For
            // example, a total of "12.5" plus 0.333 gives 12.833, which is stored as "12.83".
            DecimalFormat decimalformat = new DecimalFormat(
                    "###.##", new DecimalFormatSymbols(Locale.US));
            Balance balance = owner.getBalance();
            // Total, today and week each grow by the same incomeValue, and latest is set to it.
            double d = Double.parseDouble(balance.getTotal());
            double d2 = Double.parseDouble(balance.getToday());
            double d4 = Double.parseDouble(balance.getWeek());
            d += incomeValue;
            d2 += incomeValue;
            d4 += incomeValue;
            balance.setToday(decimalformat.format(d2));
            balance.setWeek(decimalformat.format(d4));
            balance.setTotal(decimalformat.format(d));
            balance.setLatest(incomeValue);
            owner.setBalance(balance);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally steps run after both a good and a failed parse.
            TaskRecordCache.getInstance(owner.context)
                    .deleteRecord(taskInfo);
            // The platform becomes the current task when it is not installed, for task types "50"
            // and "60", or for one fixed platform name. Any exception in this check, such as a
            // null platform, is swallowed.
            if (g_status != 100)
                try {
                    if (!taskInfo.getPlatform().isInstalled(owner.context))
                        TaskPlatformManager.getInstance(owner.context)
                                .setCurrentTask(taskInfo.getPlatform());
                    else if (taskInfo.getTypeId().equals("50"))
                        TaskPlatformManager.getInstance(owner.context)
                                .setCurrentTask(taskInfo.getPlatform());
                    else if (taskInfo.getTypeId().equals("60"))
                        TaskPlatformManager.getInstance(owner.context)
                                .setCurrentTask(taskInfo.getPlatform());
                    else if (taskInfo.getPlatform().getName().equals("点乐"))
                        TaskPlatformManager.getInstance(owner.context)
                                .setCurrentTask(taskInfo.getPlatform());
                } catch (Exception e) {}
            // the screens read the platform task when they hear of the income
            Intent intent = new Intent(BroadcastAction.incomeAddAction);
            // The broadcast carries incomeValue, which is 0 when parsing failed before it was set.
            intent.putExtra("value", incomeValue);
            owner.context.sendBroadcast(intent);
            PendingTaskManager.getInstance(owner.context).removeTask(taskInfo);
            // The whole reply is passed on, so RewardResultHandler can still report an error field
            // after the balance was raised.
            owner.handler.post(new RewardResultHandler(
                    this, jobject, callback));
        }
    }

}
