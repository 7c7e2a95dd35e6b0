/*
 * Waits 10 s on its own thread, then posts a single points query for the wall through a handler.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.os.Handler;

final class WallDelayThread extends Thread
{
  Context context;
  /**
   * The handler is built at construction, so it binds to the constructing thread's looper, and
   * that thread runs the query.
   */
  private Handler handler = new Handler();
  TaskDuoMengWall wall;

  public WallDelayThread(TaskDuoMengWall wall1, Context context1)
  {
    this.wall = wall1;
    this.context = context1;
  }

  public final void run()
  {
    try {
      sleep(10000L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    this.handler.post(new WallDelayRunnable(this));
  }
}
