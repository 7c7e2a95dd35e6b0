/*
 * Inflates a scroll layout and keeps both its root view and the inner LinearLayout found by id, so
 * a caller can attach the root and add children to the inner layout.
 */
package com.lf.remind.message;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;

public final class ScrollContainer {

	private View view;

	private LinearLayout layout;

	public ScrollContainer(Context context) {
		view = View.inflate(context,
				ResourceUtil.getLayoutId(context, "mobi_h_remind_scroll_view"),
				null);
		layout = (LinearLayout) view.findViewById(ResourceUtil.getViewId(
				context, "remind_scroll_layout"));
	}

	public final View getView() {
		return view;
	}

	public final LinearLayout getLayout() {
		return layout;
	}
}
