/*
 * Picks a task implementation for an item by its type id, then forwards start, callback and stop
 * to it. initTask has to come before setListener and start, because those do nothing while no task
 * is set. Each initTask call first clears the previous task. Types 101 and 102 choose between the
 * follow-up task and a download depending on whether the item's package is installed.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskItem;

public final class TaskDispatcher
{
  private Context context;
  private TaskBase task;

  public TaskDispatcher(Context context1)
  {
    this.context = context1;
  }

  public final void start() {
    if(this.task!=null){
        this.task.start2();
    }
  }

  /**
   * Only tasks created by later initTask calls use this context; an existing task keeps the one it
   * was built with.
   */
  public final void setContext(Context context1) {
    this.context = context1;
  }

  public final void initTask(TaskItem item) {
    this.task = null;
    if("10".equals(item.getTypeId())) {
        this.task = new TaskDownload(this.context);
    } else if("5".equals(item.getTypeId())) {
        this.task = new TimedTask(this.context);
    } else if("20".equals(item.getTypeId())) {
        this.task = new SignTask(this.context);
    } else if("40".equals(item.getTypeId())) {
        this.task = new ShareTask(this.context);
    } else if("50".equals(item.getTypeId())) {
        // The three wall checks are tried in order, so an item matching more than one gets the
        // first.
        if(TaskDuoMengWall.isWallTask(item)) {
            this.task = new TaskDuoMengWall(this.context);
        } else if(TaskWapsWall.isWallTask(item)) {
            this.task = new TaskWapsWall(this.context);
        } else if(TaskDianruWall.isDianruTask(item)) {
            this.task = new TaskDianruWall(this.context);

        }
    } else if("60".equals(item.getTypeId())) {
        this.task = new TaskWeb(this.context);
    } else if("101".equals(item.getTypeId())) { //下载+签到
        String packageName = item.getPackageName();
        // e.g. a type 101 item whose app is already installed goes straight to sign-in; otherwise
        // it is downloaded first.
        if(PushUtils.isAppInstalled(this.context, packageName)) {
            this.task = new SignTask(this.context);
        } else {
            this.task = new TaskDownload(this.context);
        }
    } else if("102".equals(item.getTypeId())) { //下载+好评
        String packageName = item.getPackageName();
        if(PushUtils.isAppInstalled(this.context, packageName)) {
            this.task = new MarketPraiseTask(this.context);
        } else {
            this.task = new TaskDownload(this.context);
        }
    } else if("90".equals(item.getTypeId())) {
        this.task = new MarketPraiseTask(this.context);
    }
    // An unknown type id, or a "50" item that matches no wall, leaves no task set, so the
    // item is not applied to any task.
    if(this.task!=null)this.task.setTaskInfo(item);
  }

  public final void setListener(TaskCallback callback) {
    if(this.task!=null)this.task.setCallback(callback);
  }

  public final void stop() {
    if(this.task!=null)this.task.stop();
  }
}
