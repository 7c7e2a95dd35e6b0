/*
 * Builds the after-unlock page inside the given activity from a list of entries. show() inflates
 * one text row per entry into the list layout. Each row and the close button finish the activity,
 * and a row first opens its entry through EntryManager.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

/**
 * The page shown right after an unlock: one row per entry of list 1077. A tap on a row opens its
 * entry; the page and its activity close after it, or with the close button.
 */
public class UnlockViewHelper {

	private Activity activity;
	private List entries;

	public UnlockViewHelper(Activity activity, List entries) {
		this.activity = activity;
		this.entries = entries;
	}

	public void show() {
		// With nothing to show, the activity is closed at once and no layout is set.
		if (entries == null || entries.isEmpty()) {
			activity.finish();
			return;
		}
		activity.setContentView(ResourceUtil.getLayoutId(activity, "saver_unlock_page"));
		LinearLayout list = (LinearLayout) activity.findViewById(ResourceUtil.getViewId(activity,
				"saver_unlock_list"));
		for (Object object : entries) {
			final Entry entry = (Entry) object;
			// Inflated against the list but not attached, so the row gets its layout parameters
			// and is added only once, below.
			TextView row = (TextView) activity.getLayoutInflater().inflate(
					ResourceUtil.getLayoutId(activity, "saver_unlock_item"), list, false);
			row.setText(entry.getText());
			Bitmap image = entry.getRealImage(activity);
			// An entry without an image keeps a plain text row; otherwise the image sits to the
			// left of the text.
			if (image != null) {
				row.setCompoundDrawablesWithIntrinsicBounds(
						new BitmapDrawable(activity.getResources(), image), null, null, null);
			}
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EntryManager.getInstance(activity).openEntry(activity, entry);
					activity.finish();
				}
			});
			list.addView(row);
		}
		activity.findViewById(ResourceUtil.getViewId(activity, "saver_unlock_close"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
	}
}
