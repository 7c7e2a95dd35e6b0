package com.lf.mm.activity.content;

import android.view.View;

final class PreviousDayClickListener implements View.OnClickListener {

    private TimeTestActivity activity;

    PreviousDayClickListener(TimeTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // dayCount has no lower bound here, so it can reach zero or go negative. The label and
        // saveDayCount see the new value.
        --this.activity.dayCount;
        this.activity.dayCountView.setText("第" + this.activity.dayCount + "天");
        this.activity.saveDayCount();
    }
}
