/*
 * Click handler that closes the TomorryTaskActivity it was built with, whichever view was clicked.
 */
package com.lf.mm.activity.content;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private TomorryTaskActivity activity;

    BackClickListener(TomorryTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
