package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fentalix.view.tools.anim.AnimationListener;
import com.fentalix.view.tools.anim.AnimationManager;

import org.xmlpull.v1.XmlPullParser;

/**
 * Theme module that draws one line of text. The module's XML tag gives its place and look in the
 * attributes x, y, size (pixels) and color (#RRGGBB or #AARRGGBB); missing ones default to
 * 0, 0, 24 and white.
 */
public class TextModule {

	protected AnimationManager manager;
	protected AnimationListener listener;
	private String text;
	private float x;
	private float y;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextModule(AnimationManager manager, AnimationListener listener, XmlPullParser parser) {
		this.manager = manager;
		this.listener = listener;
		x = parseFloat(parser, "x", 0);
		y = parseFloat(parser, "y", 0);
		paint.setTextSize(parseFloat(parser, "size", 24));
		String color = parser == null ? null : parser.getAttributeValue(null, "color");
		paint.setColor(color == null ? Color.WHITE : Color.parseColor(color));
	}

	private static float parseFloat(XmlPullParser parser, String name, float defaultValue) {
		String value = parser == null ? null : parser.getAttributeValue(null, name);
		return value == null ? defaultValue : Float.parseFloat(value);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void draw(Canvas canvas) {
		if (text != null && text.length() > 0) {
			canvas.drawText(text, x, y, paint);
		}
	}

	/**
	 * Called when the lock screen is shown again; subclasses clear what they showed.
	 */
	public void onReset() {
	}
}
