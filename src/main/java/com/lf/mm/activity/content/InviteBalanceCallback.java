/*
 * After a balance request succeeds, fills InviteFriendActivity's current-balance and total-income
 * labels with yen-prefixed values. The values are read back from IncomeManager, not taken from the
 * callback's model.
 */
package com.lf.mm.activity.content;

import android.widget.TextView;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.IncomeManager;
import com.fentalix.tool.ResourceUtil;

final class InviteBalanceCallback implements IncomeCallback {

    private InviteFriendActivity activity;

    InviteBalanceCallback(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String msg) {
        // Errors change nothing on screen, whether or not the activity is active.
        if (!this.activity.isActive) {
            return;
        }
    }

    @Override
    public final void onSuccess(Object model) {
        // The labels are looked up by resource name on each call, and are skipped once the
        // activity is no longer active.
        if (this.activity.isActive) {
            ((TextView) activity.findViewById(ResourceUtil.getViewId(this.activity,
                    "text_cur_balance")))
                    .setText("￥"
                            + IncomeManager.getInstance(activity).getAvailableIncome());
            ((TextView) activity.findViewById(ResourceUtil.getViewId(this.activity,
                    "text_all_income")))
                    .setText("￥"
                            + IncomeManager.getInstance(activity).getTotalIncome());
        }
    }
}
