/*
 * Handles the close button of WebActivity. When a goToText came with a goToClass, it first starts
 * that class by name and passes on the launching intent's extras. It then always finishes the
 * activity. A class name that cannot be loaded is only logged, and the page still closes.
 */
package com.lf.view.tools.activity;

import android.content.Intent;
import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
    private WebActivity activity;

    CloseClickListener(WebActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View arg0) {
        if ( activity.hasGoToText) {
            try {
                Class c=Class.forName(
                        activity.goToClass);
                Intent intent = new Intent(
                        activity.context,
                        c);
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        activity.finish();
    }

}
