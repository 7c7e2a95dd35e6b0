/*
 * Page-change callback for the guide pager that follows the same rule as GuideHandler. An index
 * equal to the adapter count minus one shows the last-page view and the enter button. Any other
 * index hides them, so they appear only on the final page.
 */
package com.lf.view.tools.activity;

import android.view.View;

import com.lf.view.tools.activity.support.IndexCallback;

final class GuidePageListener implements IndexCallback {
    private BaseGuideActivity activity;
    GuidePageListener(BaseGuideActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onIndexChanged(int index) {
        if (index == activity.pager.getAdapter().getCount() - 1) {
            activity.lastPageView.setVisibility(View.VISIBLE);
            activity.enterButton.setVisibility(View.VISIBLE);
        } else {
            activity.lastPageView.setVisibility(View.GONE);
            activity.enterButton.setVisibility(View.GONE);
        }
    }
}
