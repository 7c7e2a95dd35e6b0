/*
 * Passes a failed wall income post, with its message, to the wall's listener on the thread where
 * it is posted.
 */
package com.lf.mm.control.task;

final class WallErrorNotifier
  implements Runnable
{
  private final String message;
  private WallMainThreadCallback outer;

  WallErrorNotifier(WallMainThreadCallback outer1, String message1)
  {
    this.outer = outer1;
    this.message = message1;
  }

  public final void run()
  {
    this.outer.wall.listener.onError(this.outer.wall.taskInfo, this.message);
  }
}
