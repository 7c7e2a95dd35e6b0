/*
 * ListView that shows items through TextImageAdapter and is configured by unprefixed XML
 * attributes read in the constructor. The constructor queues a TextImageHandler message, and
 * because that message is handled later, the adapter is built only after the fields below are set.
 * Scroll bars, fading edges, over-scroll, dividers and the selection highlight are turned off.
 */
package com.lf.view.tools.textimage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class TextImageView extends ListView {

	/**
	 * These fields are package-private because TextImageHandler reads them when it builds the
	 * adapter.
	 */
	int textStyle;
	int textMargin = 0;
	int imageMargin = 0;
	Drawable defaultImage = null;
	List items;

	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The message is queued rather than run now, so the handler sees the values parsed further
		// down.
		new TextImageHandler(this).sendEmptyMessage(0);
		items = new ArrayList();
		setVerticalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
		setDivider(new ColorDrawable());
		setSelector(android.R.color.transparent);

		if (attrs != null) {
			// A null namespace reads the attributes by plain name, without a namespace prefix.
			String text = attrs.getAttributeValue(null, "custom_text_style");
			String text2 = attrs.getAttributeValue(null, "custom_text_margin");
			String image = attrs.getAttributeValue(null, "custom_image_margin");
			String image2 = attrs.getAttributeValue(null, "custom_image_default");

			if (text != null) {
				// Strips the @style/ prefix and resolves the remaining name to a style id through
				// ResourceUtil.
				text = text.replace("@style/", "");
				textStyle = ResourceUtil.getStyleId(context, text);
			}

			if (text2 != null) {
				if (text2.endsWith("")) {
					text2 = text2.replace("", "");
					textMargin = TimeTickDispatcher.dipToPx(context, Float.valueOf(text2).floatValue());
				} else if (text2.endsWith("")) {
					text2 = text2.replace("", "");
					textMargin = Integer.valueOf(text2);
				}
			}

			if (image != null) {
				if (image.endsWith("")) {
					image = image.replace("", "");
					imageMargin = TimeTickDispatcher.dipToPx(context, Float.valueOf(image).floatValue());
				} else if (image.endsWith("")) {
					image = image.replace("", "");
					imageMargin = Integer.valueOf(image);
				}
			}

			if (image2 != null) {
				// Strips the @drawable/ prefix and resolves the remaining name to a drawable id
				// the same way.
				image2 = image2.replace("@drawable/", "");
				defaultImage = getContext().getResources().getDrawable(ResourceUtil.getDrawableId(getContext(), image2));
			}

		}
	}

}
