/*
 * Handler that shows the last-page view and the enter button of BaseGuideActivity when a message's
 * index equals the adapter's last position, and hides both otherwise. With 4 pages, index 3 shows
 * them and index 2 hides them. A message without an index entry changes nothing.
 */
package com.lf.view.tools.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 引导页面，处理消息
 */
final class GuideHandler extends Handler {
    private BaseGuideActivity activity;
    GuideHandler(BaseGuideActivity activity){
        super();
        this.activity=activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        // 如果是滑动到底页，则显示按钮
        if (data.containsKey("index")) {
            if (data.getInt("index") == activity.adapter.getCount() - 1) {
                activity.lastPageView.setVisibility(View.VISIBLE);
                activity.enterButton.setVisibility(View.VISIBLE);
            } else {
                activity.lastPageView.setVisibility(View.GONE);
                activity.enterButton.setVisibility(View.GONE);
            }
        }
    }

}
