/*
 * Connects the task framework to the DRSdk offer wall and does nothing when that SDK class is
 * absent. The first instance initializes the SDK and queries the score, starts a shared
 * PendingTaskPoller thread and registers a package-install receiver. These live in static fields,
 * so later instances reuse them until release tears them down. start2 marks the wall running and
 * queries the score with a ShowWallCallback, and score changes are handed to the main looper
 * through SpendScoreTask.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.sellevo.dr.sdk.DRSdk;

public final class TaskDianruWall extends TaskBase {
  /**
   * While it holds -1, queryScore fetches the score from DRSdk, and any other value makes it
   * succeed at once. This class never assigns it.
   */
  static int status = -1;
  static InnerPkgReceiver pkgReceiver = null;
  /**
   * Set by start2 and cleared by release.
   */
  static boolean running = false;
  TaskCallback listener;
  TaskItem currentTask;
  /**
   * Bound to the main looper, so runnables posted here run on the main thread whichever thread
   * built the wall.
   */
  Handler handler = new Handler(Looper.getMainLooper());

  private static boolean initialized = false;
  private static PendingTaskPoller pollThread = null;

  public TaskDianruWall(Context context) {
    super(context);
    if (TaskDianruWall.isSdkAvailable()) {
      if (!TaskDianruWall.initialized) {
        DRSdk.initialize(context, true, "");
        queryScore(new EmptySignCallback(this));
        TaskDianruWall.initialized = true;
      }
      if (pollThread == null) {
        pollThread = new PendingTaskPoller(this);
        pollThread.start();
      }
      if (pkgReceiver == null) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        pkgReceiver = new InnerPkgReceiver(this);
        // Registered on the application context, so release must unregister it there as well.
        context.getApplicationContext().registerReceiver(pkgReceiver, filter);
      }
    }
  }

  public static void release(Context context) {
    if (isSdkAvailable()) {
      running = false;
      if (pkgReceiver != null) {
        context.getApplicationContext().unregisterReceiver(pkgReceiver);
        pkgReceiver = null;
        // The DelayedWallRunnable thread starts only when a receiver had been registered.
        new Thread(new DelayedWallRunnable(context)).start();
      }
      if (pollThread != null) {
        // pollThread is nulled so that the next constructor starts a fresh poller.
        pollThread.interrupt();
        pollThread = null;
      }
    }
  }

  private void queryScore(IncomeCallback callback) {
    if (status == -1) {
      DRSdk.getScore(this.context, new ScoreCallback(this, callback));
    } else {
      // Runs synchronously on the caller's thread, with Boolean true as the result.
      callback.onSuccess(true);
    }
  }

  static void notifyScoreChanged(TaskDianruWall wall, int score, String first, String second, String third) {
    // Each call creates its own main-looper handler, separate from the instance's handler field.
    Handler handler = new Handler(Looper.getMainLooper());
    // SpendScoreTask takes the strings in the order first, third, second; keep that order
    // matched on both sides.
    handler.post(new SpendScoreTask(wall, score, first, third, second, handler));
  }

  public static boolean isSdkAvailable() {
    boolean available = false;
    try {
      // A ClassNotFoundException yields false, which makes the constructor, release and start2
      // skip all SDK work.
      Class.forName("com.sellevo.dr.sdk.DRSdk");
      available = true;
    } catch (ClassNotFoundException e) {
    }
    return available;
  }

  static void retrySpendScore(TaskDianruWall wall, int score, String first, String second, String third) {
    // Calls DRSdk.spendScore on the calling thread and passes the strings in the order first,
    // third, second, as notifyScoreChanged does.
    DRSdk.spendScore(score, wall.context, new SpendScoreCallback(wall, first, third, second, score));
  }

  public static boolean isDianruTask(TaskItem task) {
    boolean result = false;
    try {
      // Any exception along the chain, such as a null task, entry or intent, counts as not a
      // dianru task.
      if ("dianru".equals(
          task.getTaskEntry().getIntent().getStringExtra("platform"))) {
        result = true;
      }
    } catch (Exception e) {
    }
    return result;
  }

  @Override public final void setCallback(TaskCallback callback) {
    this.listener = callback;
  }

  @Override public final void start2() {
    if (isSdkAvailable()) {
      running = true;
      queryScore(new ShowWallCallback(this));
    }
  }

  @Override public final void stop() {
  }
}
