package com.lf.mm.activity.content;

/**
 * Posted by TaskHandler. Calls playResultAnimation on the handler's activity.
 */
final class RefreshRunnable implements Runnable {
  private TaskHandler taskHandler;

  RefreshRunnable(TaskHandler handler) {
    this.taskHandler = handler;
  }

  @Override
  public final void run() {
    this.taskHandler.activity.playResultAnimation();
  }
}
