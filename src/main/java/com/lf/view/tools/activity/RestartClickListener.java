/*
 * Click listener that relaunches WebActivity through its restartActivity method.
 */
package com.lf.view.tools.activity;

import android.view.View;

final class RestartClickListener implements android.view.View.OnClickListener {
    private WebActivity activity;
    RestartClickListener(WebActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View v) {
        activity.restartActivity();
    }

}
