package com.lf.mm.control.task;

final class WallPollRunnable
  implements Runnable
{
  private WallPollThread task;

  WallPollRunnable(WallPollThread task1)
  {
    this.task = task1;
  }

  /**
   * Runs on the handler's thread and queries the wall's points.
   */
  public final void run()
  {
    TaskDuoMengWall.queryPoints(this.task.wall, this.task.context);
  }
}
