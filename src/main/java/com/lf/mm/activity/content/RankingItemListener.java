/*
 * Handles item taps in the ranking pages, and only the first page reacts. There, an OrderBean
 * whose shared value equals OrderBean.SCHEMA_VERSION opens RankingListShaiDanActivity with the
 * order's image URL and item name. Taps in the second and third pages do nothing.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.view.View;

import com.lf.mm.activity.content.adapter.RankingListener;
import com.lf.mm.control.rank.bean.OrderBean;

final class RankingItemListener implements RankingListener {

    private RankingListActivity activity;
    
    RankingItemListener(RankingListActivity act) {
        activity = act;
    }
    
    @Override
    public final void onItemClick(View view, Object data) {
        // Pages are told apart by comparing the tapped view with the pageViews entries by
        // identity.
        if(view == activity.pageViews.get(0)) {
            OrderBean order = (OrderBean) data;
            if(order.getShared() == OrderBean.SCHEMA_VERSION) {
                Intent intent = new Intent(activity, RankingListShaiDanActivity.class);
                intent.putExtra("image_url", order.getImage());
                intent.putExtra("awared", order.getItemName());
                activity.startActivity(intent);
            }
        } else if(view == activity.pageViews.get(1)) {
            
        } else if(view == activity.pageViews.get(2)) {
            
        }
    }

}
