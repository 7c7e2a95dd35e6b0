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
   * Runs on the handler's thread and passes the wall and context to access$6400.
   */
  public final void run()
  {
    TaskDuoMengWall.access$6400(this.task.wall, this.task.context);
  }
}
