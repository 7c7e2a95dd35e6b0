/*
 * Action that calls BaseIncomeDetailActivity.initData each time it is performed.
 */
package com.lf.mm.activity.content;

import com.lf.mm.view.tools.Action;

final class InitDataCallback implements Action {

    private BaseIncomeDetailActivity activity;

    InitDataCallback(BaseIncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        activity.initData();
    }
}
