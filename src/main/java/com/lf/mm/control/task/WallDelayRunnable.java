/*
 * Posted by WallDelayThread, this queries the wall's points on the thread that owns that handler.
 */
package com.lf.mm.control.task;

final class WallDelayRunnable
  implements Runnable
{
  private WallDelayThread task;

  WallDelayRunnable(WallDelayThread task1)
  {
    this.task = task1;
  }

  public final void run()
  {
    TaskDuoMengWall.queryPoints(this.task.wall, this.task.context);
  }
}
