/*
 * Turns a finished task step into an income submission through the download's downloader.
 * onComplete takes the share-income path when the platform's extra equals a fixed string and the
 * regular path otherwise, with ExecuteCallback or ExecuteResultCallback reporting the outcome.
 * Errors are re-posted to the download's handler as a TaskFailRunnable, and progress is ignored.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskItem;

final class TaskExecutor implements TaskCallback {
  private final TaskItem model;
  private final TaskCallback listener;
  private final TaskItem secondModel;
  final TaskDownload download;

  TaskExecutor(TaskDownload download, TaskItem model, TaskItem secondModel,
      TaskCallback listener) {
    this.download = download;
    this.model = model;
    this.secondModel = secondModel;
    this.listener = listener;
  }

  @Override public final void onComplete(TaskItem item) {
    // The item argument is ignored, and the model given at construction is what gets submitted.
    if (this.model.getPlatform().getExtra().equals("\u6652\u94c2")) {
      // The boolean flag passed is true only when the type id is "10".
      this.download.downloader.submitShareIncome(this.model, this.model.getSonMoney(),
          "10".equals(this.model.getTypeId()), this.model.getPlatform().getExtra(),
          new ExecuteCallback(this, this.model, this.secondModel));
    } else {
      this.download.downloader.submitIncome(this.model,
          new ExecuteResultCallback(this, this.model, this.secondModel, this.listener));
    }
  }

  @Override public final void onError(TaskItem item, String message) {
    this.download.handler.post(new TaskFailRunnable(this, this.listener, item, message));
  }

  @Override public final void onProgress(TaskItem item, int progress) {
  }
}
