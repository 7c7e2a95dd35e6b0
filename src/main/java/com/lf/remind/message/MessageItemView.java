/*
 * Inflates one reminder row with an icon and a text line, and keeps the text view so that later
 * messages from the same source replace the text with a running count.
 */
package com.lf.remind.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public final class MessageItemView {

	private View view;

	/**
	 * Starts at 1 for the message shown by the constructor, so the first addMessage call produces
	 * 2.
	 */
	private int count = 1;

	private TextView contentText;

	public MessageItemView(Context context, Drawable iconDrawable,
			String content) {
		view = View.inflate(context,
				ResourceUtil.getLayoutId(context, "mobi_h_remind_item"), null);
		ImageView iconView = (ImageView) view.findViewById(ResourceUtil
				.getViewId(context, "remind_icon_image"));
		contentText = (TextView) view.findViewById(ResourceUtil.getViewId(
				context, "remind_content_text"));
		iconView.setBackgroundDrawable(iconDrawable);
		contentText.setText(content);
	}

	public final View getView() {
		return view;
	}

	public final void addMessage() {
		count += 1;
		// For example, after two addMessage calls count is 3, and this text replaces the original
		// content.
		String showText = "收到" + count + "条消息";
		contentText.setText(showText);
	}
}
