package com.fentalix.view.tools.anim;

import android.graphics.Canvas;
import android.util.Xml;

import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The animation engine of a lock-screen theme. It reads the theme's screen.xml, where each tag
 * with a "class" attribute names a module, builds the modules with their (AnimationManager,
 * AnimationListener, XmlPullParser) constructor, the parser standing on the module's tag, and
 * draws them in order.
 */
public class AnimationManager {

	private final List<TextModule> modules = new ArrayList<TextModule>();

	public void load(InputStream in, AnimationListener listener) throws IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				String name = type == XmlPullParser.START_TAG ? parser.getAttributeValue(null,
						"class") : null;
				if (name != null) {
					modules.add((TextModule) Class.forName(name)
							.getConstructor(AnimationManager.class, AnimationListener.class,
									XmlPullParser.class).newInstance(this, listener, parser));
				}
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
	}

	public void draw(Canvas canvas) {
		for (TextModule module : modules) {
			module.draw(canvas);
		}
	}
}
