/*
 * Tells the wall's listener, on the thread where it is posted, that the task completed.
 */
package com.lf.mm.control.task;

final class WallSuccessNotifier
  implements Runnable
{
  private WallMainThreadCallback outer;

  WallSuccessNotifier(WallMainThreadCallback outer1)
  {
    this.outer = outer1;
  }

  public final void run()
  {
    this.outer.wall.listener.onComplete(this.outer.wall.taskInfo);
  }
}
