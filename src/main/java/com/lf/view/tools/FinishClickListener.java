/*
 * Click listener that finishes the activity hosting the given title bar, whose context must be an
 * Activity.
 */
package com.lf.view.tools;

import android.app.Activity;
import android.view.View;

/**
 * 点击关闭页面的监听类
 */
final class FinishClickListener implements View.OnClickListener {
    private TitleBar titleBar;
    FinishClickListener(TitleBar titleBar){this.titleBar=titleBar;}
    @Override
    public final void onClick(View v) {
        ((Activity)(titleBar.getContext())).finish();
    }
}
