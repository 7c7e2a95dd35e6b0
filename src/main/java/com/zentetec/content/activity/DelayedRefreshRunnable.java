/*
 * Runnable posted after a finished task that starts the task activity's move animation.
 */
package com.zentetec.content.activity;

final class DelayedRefreshRunnable
  implements Runnable
{
  private TaskMessageHandler handler;
  
  DelayedRefreshRunnable(TaskMessageHandler paramTaskMessageHandler)
  {
    this.handler = paramTaskMessageHandler;
  }
  
  @Override
  public final void run()
  {
    this.handler.activity.startMoveAnimation();
  }
}
