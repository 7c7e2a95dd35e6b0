/*
 * Click listener that opens InviteFriendActivity from the ranking screen; every view it is
 * attached to triggers the same navigation.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.view.View;

final class InviteFriendClickListener implements View.OnClickListener {

    private RankingListActivity activity;
    
    InviteFriendClickListener(RankingListActivity act) {
        activity = act;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, InviteFriendActivity.class);
        activity.startActivity(intent);
    }

}
