/*
 * Moves the outcome of a wall task's income post onto the main thread. Each outcome posts a
 * notifier runnable to a main-looper handler. Nothing is posted if the wall has no listener when
 * the result arrives.
 */
package com.lf.mm.control.task;

import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.callback.IncomeCallback;

final class WallMainThreadCallback
  implements IncomeCallback
{
  final TaskDuoMengWall wall;
  private Handler handler;

  WallMainThreadCallback(TaskDuoMengWall wall1)
  {
    this.wall = wall1;
    this.handler = new Handler(Looper.getMainLooper());
  }

  public final void onError(int errorCode, String message)
  {
    if (wall.listener != null)
      this.handler.post(new WallErrorNotifier(this, message));
  }

  public final void onSuccess(Object result)
  {
    if (wall.listener != null)
      this.handler.post(new WallSuccessNotifier(this));
  }
}
