/*
 * Posted by MainThreadCallback on failure, it hands the message and the download's task item to
 * the listener's onError, or does nothing when no listener is set.
 */
package com.lf.mm.control.task;

final class ErrorRunnable implements Runnable {
  private final String message;
  private MainThreadCallback owner;

  ErrorRunnable(MainThreadCallback owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  @Override public final void run() {
    if (this.owner.download.listener != null) {
      this.owner.download.listener.onError(this.owner.download.taskInfo, this.message);
    }
  }
}
