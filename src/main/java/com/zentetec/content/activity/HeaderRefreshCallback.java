/*
 * Builds and updates the pull-to-refresh header for MainActivity. a() inflates the
 * "xlistview_header" layout and keeps its hint text and progress view, which a(int) then updates
 * for each status. b() makes three calls on the activity's refreshView and returns false.
 */
package com.zentetec.content.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lf.mm.view.tools.ProgressViewWhite;
import com.fentalix.tool.ResourceUtil;
import com.wangjie.refreshableview.a.a;

final class HeaderRefreshCallback implements a {

	final MainActivity activity;
	
	HeaderRefreshCallback(MainActivity n) {
		activity = n;
	}
	

	private TextView hintText;

	private ProgressViewWhite progressView;

	@Override
	public final View a() {
		View headerView = LayoutInflater.from(activity).inflate(
				ResourceUtil.getLayoutId(activity.context, "xlistview_header"), null);
		
		hintText = (TextView) headerView.findViewById(ResourceUtil.getViewId(activity.context, "xlistview_header_hint_textview"));
		progressView = (ProgressViewWhite) headerView.findViewById(ResourceUtil.getViewId(activity.context, "refreshing"));
		return headerView;
	}

	@Override
	public final void a(int status) {
		if (status == 36) {
			progressView.setVisibility(View.VISIBLE);
		} else {
			progressView.setVisibility(View.INVISIBLE);
		}

		switch (status) {
		case 33:
			hintText.setText(ResourceUtil.getStringId(activity.context,
					"xlistview_header_hint_normal"));
			break;
		case 34:
			hintText.setText(ResourceUtil.getStringId(activity.context,
					"xlistview_header_hint_normal"));
			break;
		case 35:
			hintText.setText(ResourceUtil.getStringId(activity.context,
					"xlistview_header_hint_ready"));
			break;
		case 36:
			// 加载中
			hintText.setText(ResourceUtil.getStringId(activity.context,
					"xlistview_header_hint_loading"));
			activity.refreshIncome();

			new Thread(new HeaderRefreshTask(this)).start();
			break;
		}
	}
	
	@Override
	public final boolean b() {
		activity.refreshView.c(0);
		activity.refreshView.b(activity.refreshView.b());
		activity.refreshView.a(activity.refreshView.b());
		return false;
	}
}
