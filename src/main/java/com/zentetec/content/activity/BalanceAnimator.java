/*
 * Animates the income label toward the current income, stepping 0.01 per run; the activity's
 * refreshDelayed schedules each following step.
 */
package com.zentetec.content.activity;

final class BalanceAnimator
  implements Runnable
{
  private TaskActivity activity;
  private final boolean finished;
  
  BalanceAnimator(TaskActivity paramTaskActivity, boolean paramBoolean)
  {
    this.activity = paramTaskActivity;
    this.finished = paramBoolean;
  }
  
        @Override
        public final void run() {
            if (finished) {
                activity.incomeText.setText((new StringBuilder("¥ ")).append(activity.moneyFormat.format(activity.currentIncome)).toString());
                return;
            }
            // Until tempIncome passes lastIncome, the label shows currentIncome minus the unadded
            // remainder: currentIncome 5.00, lastIncome 0.03, tempIncome 0.01 displays 4.98.
            activity.tempIncome = activity.tempIncome + 0.01D;
                if (activity.tempIncome <= activity.lastIncome) {
                    double d = (activity.currentIncome - activity.lastIncome) + activity.tempIncome;
                    activity.incomeText.setText((new StringBuilder("¥ ")).append(activity.moneyFormat.format(d)).toString());
                    activity.refreshDelayed(false);
                } else {
                    activity.refreshDelayed(true);
                }
        }


}
