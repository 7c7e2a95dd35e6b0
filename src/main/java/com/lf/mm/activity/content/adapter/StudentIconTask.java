/*
 * A Runnable that TaskListAdapter3 posts for type-22 tasks. It decodes the bundled
 * "ssmm_image_home_icon_student" drawable and gives the result to putBitmap for the captured task
 * instead of a network load.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.BitmapFactory;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskInfo;
import com.fentalix.tool.ResourceUtil;

import java.io.InputStream;

final class StudentIconTask
  implements Runnable
{
  private TaskListAdapter3 adapter;
  private final TaskInfo taskInfo;
  
  StudentIconTask(TaskListAdapter3 paramTaskListAdapter3, TaskInfo paramTaskInfo)
  {
    this.adapter = paramTaskListAdapter3;
    this.taskInfo = paramTaskInfo;
  }
  
  @Override
  public final void run()
  {
    InputStream localInputStream = adapter.context.getResources().openRawResource(ResourceUtil.getDrawableId(adapter.context, "ssmm_image_home_icon_student"));
    // closeQuietly in finally releases the stream even if decoding throws. A null result from
    // decodeStream still reaches putBitmap.
    try
    {
      this.adapter.putBitmap(this.taskInfo, BitmapFactory.decodeStream(localInputStream));
    }
    finally
    {
      PushUtils.closeQuietly(localInputStream);
    }
  }
}
