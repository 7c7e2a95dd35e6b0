// Stand-in for the Dianru offer-wall SDK's CustomView: the wall, a list of the offers with a
// button each that completes the offer (awarding its points once) and a close button.
// No network.
package com.sellevo.dr.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellevo.dr.action.LoadTask;
import com.sellevo.dr.opener.ViewOpener;
import com.sellevo.dr.sdk.DRSdk;
import com.sellevo.dr.view.assist.ViewDescriptor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CustomView extends LinearLayout {
	private final ViewOpener opener;
	private final ViewDescriptor descriptor;
	private final Map<String, LoadTask> actions = new HashMap<String, LoadTask>();

	public CustomView(Context context, ViewOpener opener, ViewDescriptor descriptor) {
		super(context);
		this.opener = opener;
		this.descriptor = descriptor;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		actions.put("load", new LoadTask(this));
	}

	public Map<String, LoadTask> getActions() {
		return actions;
	}

	/** Fills the wall: the close button, then one row per offer. */
	public void showOffers() {
		removeAllViews();
		Button close = new Button(getContext());
		close.setText("关闭");
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				opener.closeView();
			}
		});
		addView(close);
		for (ViewDescriptor child : descriptor.getChildren()) {
			final JSONObject offer = child.getAttributes();
			LinearLayout row = new LinearLayout(getContext());
			TextView name = new TextView(getContext());
			name.setTextColor(Color.BLACK);
			name.setText(offer.optString("name") + "  +" + offer.optInt("points"));
			row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			Button complete = new Button(getContext());
			boolean done = DRSdk.isDone(getContext(), offer.optString("id"));
			complete.setText(done ? "已完成" : "安装");
			complete.setEnabled(!done);
			complete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					DRSdk.award(getContext(), offer.optString("id"), offer.optInt("points"));
					showOffers();
				}
			});
			row.addView(complete);
			addView(row);
		}
	}
}
