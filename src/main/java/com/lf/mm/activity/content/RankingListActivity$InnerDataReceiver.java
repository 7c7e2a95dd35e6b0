/*
 * Receives the rank list manager's success and fail broadcasts for RankingListActivity and works
 * on its package-private fields. On success it loads the three lists into the pager adapter and
 * redraws. On either result it closes the loading dialog.
 */
package com.lf.mm.activity.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.rank.RankListManager;

class RankingListActivity$InnerDataReceiver extends BroadcastReceiver {
	
	private RankingListActivity activity;
	
	RankingListActivity$InnerDataReceiver(RankingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (RankListManager.ACTION_SUCCESS.equals(action)) {
			activity.pagerAdapter.setFirstItems(activity.rankingManager.getOrders());
			activity.pagerAdapter.setThirdItems(activity.rankingManager.getFriends());
			activity.pagerAdapter.setSecondItems(activity.rankingManager.getIncomes());
			int i = 0;
			// Moves the pager to the index of currentPage in pageViews before the adapter is
			// notified; if there is no match, the pager stays where it is.
			for(; i < activity.pageViews.size(); i++ ) {
				if(activity.pageViews.get(i) == activity.currentPage) {
					activity.viewPager.setCurrentItem(i);
					break;
				}
			}
			activity.pagerAdapter.notifyDataSetChanged();
			activity.refreshCurrentPage();
		} else if (RankListManager.ACTION_FAIL.equals(action)) {
			
		}
		activity.loadingDialog.dismiss();
	}

}
