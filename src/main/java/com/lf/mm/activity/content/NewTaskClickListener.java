/*
 * Click listener that opens NewTaskListActivity from the ranking screen, whichever view was
 * clicked.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.view.View;

final class NewTaskClickListener implements View.OnClickListener {

    private RankingListActivity activity;
    
    NewTaskClickListener(RankingListActivity act) {
        activity = act;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, NewTaskListActivity.class);
        activity.startActivity(intent);
    }

}
