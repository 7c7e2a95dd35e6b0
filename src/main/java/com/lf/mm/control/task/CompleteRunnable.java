/*
 * Posted by MainThreadCallback onto the download's handler after a successful submission, it marks
 * the download's task item finished and then notifies the download's listener, if one is set.
 */
package com.lf.mm.control.task;

final class CompleteRunnable implements Runnable {
  private MainThreadCallback owner;

  CompleteRunnable(MainThreadCallback owner) {
    this.owner = owner;
  }

  @Override public final void run() {
    this.owner.download.taskInfo.setFinished(true);
    if (this.owner.download.listener != null) {
      this.owner.download.listener.onComplete(this.owner.download.taskInfo);
    }
  }
}
