/*
 * Enters the main screen of BaseGuideActivity only when the clicked view is its enter button and
 * canEnter is set. All other clicks are ignored.
 */
package com.lf.view.tools.activity;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
    private BaseGuideActivity activity;
    GuideClickListener(BaseGuideActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(View v) {
        if(v==activity.enterButton)
        if (activity.canEnter) {
            activity.goToMain();
        }
    }

}
