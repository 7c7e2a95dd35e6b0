/*
 * Shows the hint toast for a timed task, choosing the text by the task's platform extra. Two
 * platforms get the task description plus a fixed suffix, and one gets the custom tip. Any other
 * platform gets the formatted timeout.
 */
package com.lf.mm.control.task;

import android.widget.Toast;

final class RewardToastRunnable
  implements Runnable
{
  private TimedTask task;

  RewardToastRunnable(TimedTask task1)
  {
    this.task = task1;
  }

  public final void run() {
    if(this.task.taskInfo.getPlatform().getExtra().equals("三有")) {
        Toast.makeText(this.task.context, this.task.taskInfo.getDesc() + "即可获得收益", Toast.LENGTH_LONG).show();
    }else if (this.task.taskInfo.getPlatform().getExtra().equals("点乐")) {
        Toast.makeText(this.task.context, this.task.taskInfo.getCustomToastTip(), Toast.LENGTH_LONG).show();
    }else if (this.task.taskInfo.getPlatform().getExtra().equals("多盟")) {
        Toast.makeText(this.task.context, this.task.taskInfo.getDesc() + "即可获得收益", Toast.LENGTH_LONG).show();
    } else {
        Toast.makeText(this.task.context, "体验" + TaskBase.formatDuration(this.task.timeout) + "即可获得收益", Toast.LENGTH_LONG).show();
    }
  }
}
