/*
 * Every 30 s, posts a points query for the wall through a handler bound to the creating thread's
 * looper, until this thread is interrupted.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.os.Handler;

final class WallPollThread extends Thread
{
  Context context;
  private Handler handler = new Handler();
  TaskDuoMengWall wall;

  public WallPollThread(TaskDuoMengWall wall1, Context context1)
  {
    this.wall = wall1;
    this.context = context1;
  }

  public final void run()
  {
    while (!isInterrupted())
    {
      try {
        sleep(30000L);
      } catch (InterruptedException e) {
        // Catching the exception clears the interrupt flag, so it is set again to end the loop;
        // one last query is still posted after that.
        interrupt();
        e.printStackTrace();
      }
      handler.post(new WallPollRunnable(this));
    }
  }
}
