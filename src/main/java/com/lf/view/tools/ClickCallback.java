/*
 * Interface through which a click on a view is handed back to whoever registered the callback.
 */
package com.lf.view.tools;

import android.view.View;

/**
 * 页面中点击的回调监听接口
 */
public interface ClickCallback {
    void onViewClick(final View v);
}
