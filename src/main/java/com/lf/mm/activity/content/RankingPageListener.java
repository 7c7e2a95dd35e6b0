/*
 * Keeps the ranking activity's current page and highlighted tab in step with the ViewPager. On
 * each selection it stores the page view as currentPage, then selects the exchange, income or
 * popular tab for positions 0 to 2. Scroll callbacks are ignored.
 */
package com.lf.mm.activity.content;

import android.support.v4.view.ViewPager;
import android.view.View;

final class RankingPageListener implements ViewPager.OnPageChangeListener {

    private RankingListActivity activity;
    
    RankingPageListener(RankingListActivity act) {
        activity = act;
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentPage = (View) activity.pageViews.get(position);
        // Any other position updates currentPage but leaves the highlighted tab as it is.
        switch (position) {
        case 0:
            activity.selectTab(activity.exchangeButton);
            break;
        case 1:
            activity.selectTab(activity.incomeButton);
            break;
        case 2:
            activity.selectTab(activity.popularButton);
            break;
        }
    }
}
