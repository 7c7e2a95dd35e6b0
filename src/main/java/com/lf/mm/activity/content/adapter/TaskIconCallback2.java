/*
 * Forwards a network-loaded task icon to TaskListAdapter3.putBitmap for the task captured when
 * requestImage issued the load. A null bitmap is passed on unchanged.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;

import com.lf.mm.control.task.model.TaskInfo;
import com.lf.view.tools.imagecache.ImageLoadCallback;

final class TaskIconCallback2
  implements ImageLoadCallback
{
  private TaskListAdapter3 adapter;
  private final TaskInfo taskInfo;
  
  TaskIconCallback2(TaskListAdapter3 paramTaskListAdapter3, TaskInfo paramTaskInfo)
  {
    this.adapter = paramTaskListAdapter3;
    this.taskInfo = paramTaskInfo;
  }
  
  @Override
  public final void onBitmapLoaded(Bitmap paramBitmap, Object paramObject)
  {
    this.adapter.putBitmap(this.taskInfo, paramBitmap);
  }
}
