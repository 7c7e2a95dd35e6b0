package com.lf.mm.activity.content;

import android.view.View;

final class NextDayClickListener implements View.OnClickListener {

    private TimeTestActivity activity;

    NextDayClickListener(TimeTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // dayCount is incremented first, so both the label and saveDayCount see the new day.
        ++this.activity.dayCount;
        this.activity.dayCountView.setText("第" + this.activity.dayCount + "天");
        this.activity.saveDayCount();
    }
}
