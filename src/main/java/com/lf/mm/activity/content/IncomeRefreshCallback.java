/*
 * Refresh action that reloads IncomeDetailActivity's data by calling its loadData each time it is
 * performed.
 */
package com.lf.mm.activity.content;

import com.lf.mm.view.tools.Action;

final class IncomeRefreshCallback implements Action {

    private IncomeDetailActivity activity;

    IncomeRefreshCallback(IncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        this.activity.loadData();
    }
}
