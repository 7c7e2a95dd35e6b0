/*
 * Message handler for the ranking screen. Message code 2 ends a pull-to-refresh on the
 * AutoListView passed in obj and refreshes the pager, code 1 only refreshes the pager, and other
 * codes are ignored.
 */
package com.lf.mm.activity.content;

import android.os.Handler;
import android.os.Message;

import com.lf.mm.view.tools.AutoListView;

final class RankingHandler extends Handler {
    
    private RankingListActivity activity;
    
    RankingHandler(RankingListActivity act) {
        activity = act;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        int code = msg.what;
        if(2 == code) {
            AutoListView listView = (AutoListView) msg.obj;
            listView.onRefreshComplete();
            activity.pagerAdapter.notifyDataSetChanged();
        } else if(1 == code) {
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }

}
