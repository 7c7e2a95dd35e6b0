/*
 * Stores a started task as a JSON file in an "omiss" subfolder of the task data directory, and
 * later judges it. saveTask writes one file per main id and removeTask deletes it.
 * processLatestTask takes the most recently modified file and decides from its type and elapsed
 * time whether the task was done. It then posts the result or shows a toast, and deletes the file.
 * The file's modification time serves as the task's start time, so saveTask has to run when the
 * task starts. All three methods lock the singleton.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskItem;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public final class PendingTaskManager
{
  /**
   * Created on the first call, keeping that call's context; contexts passed in later calls are
   * ignored.
   */
  private static PendingTaskManager instance;
  Context context;
  private File directory;

  private PendingTaskManager(Context context1)
  {
    this.context = context1;
    File dir = new File(PushUtils.getTaskDataDir(context1), "omiss");
    dir.mkdirs();
    this.directory = dir;
  }

  public static PendingTaskManager getInstance(Context context1) {
    if(instance==null){
        instance = new PendingTaskManager(context1);
    }
    return instance;
  }

  public final void processLatestTask() {
    synchronized (this) {
        File latest = null;
        long lastModified = 0L;

        // listFiles returns null if the folder is missing or unreadable, which leaves latest null
        // so nothing happens.
        File[] children = this.directory.listFiles();
        if (children!=null) {
            for (File child : children) {
                // The strict comparison keeps the first of files with equal times; each call
                // handles only the single newest file, and older files stay on disk.
                if (child.lastModified() > lastModified) {
                    lastModified = child.lastModified();
                    latest = child;
                }
            }
        }

        if(latest!=null){
            try {
                TaskItem task = new TaskItem(new JSONObject(TimeTickDispatcher.readFile(latest)));
                // Tasks from these two platforms are dropped without posting a result, and the
                // finally block still deletes their file.
                if (("三有".equals(task.getPlatform().getExtra()))||("点乐".equals(task.getPlatform().getExtra()))) {
                    return;
                }else if("5".equals(task.getTypeId())) {//5是体验类任务
                    boolean confirmed = true;
                    // A zero task time means the 60000 ms default; e.g. a file written 45 s ago
                    // gives 45000 < 60000, so the task is not confirmed and a toast is shown.
                    long taskTime = task.getTaskTime() == 0L ? 60000L : task.getTaskTime();

                    if(System.currentTimeMillis() - latest.lastModified() < taskTime) { //没体验够
                        confirmed = false;
                    }

                    if(confirmed) {//体验够了
                        // The stored type "5" is switched to "10" before posting, so the result is
                        // sent under type "10".
                        task.setTypeId("10");

                        IncomeManager.getInstance(this.context).postTaskResult(task, new PendingTaskCallback(this, task));//上传结果
                    } else {//没体验够
                        String tipText;
                        if(task.getCustomToastErr() != null && !"".equals(task.getCustomToastErr())) {
                            tipText = task.getCustomToastErr();
                        } else {
                            tipText = "需要体验满" + TaskBase.formatDuration(taskTime) + "才能完成任务";//时间转换
                        }
                        Toast.makeText(this.context, tipText, Toast.LENGTH_LONG).show();
                    }

                } else if("20".equals(task.getTypeId())) {//20是签到任务
                    long taskTime = task.getTaskTime();
                    // Unlike type 5 there is no default here: a zero task time confirms at once.
                    boolean confirmed = System.currentTimeMillis() - latest.lastModified() >= taskTime;
                    if(confirmed) {
                        task.setTypeId("20");
                        IncomeManager.getInstance(this.context).postTaskResult(task, new SignInCallback(this, task));
                    } else {
                        String tipText;
                        if(task.getCustomToastErr() != null && !"".equals(task.getCustomToastErr())) {
                            tipText = task.getCustomToastErr();
                        } else {
                            tipText = "需要体验满" + TaskBase.formatDuration(taskTime) + "才能完成任务";
                        }

                        Toast.makeText(this.context, tipText, Toast.LENGTH_LONG).show();
                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            } finally {//无论如何最后都删除文件
                latest.delete();
            }
        }
    }
  }

  public final void saveTask(TaskItem taskInfo)
  {
    synchronized(this){
        if(taskInfo!=null)
            try {
                // The file is named by main id, so saving the same task again overwrites it and
                // resets its modification time.
                TimeTickDispatcher.writeFile(taskInfo.toString(), new File(this.directory, taskInfo.getMainId()),false);
            }catch(IOException e){
                e.printStackTrace();
            }
        }

  }

  public final void removeTask(TaskItem taskInfo) {
    synchronized(this){
        if(taskInfo!=null)
            new File(this.directory, taskInfo.getMainId()).delete();
    }

  }
}
