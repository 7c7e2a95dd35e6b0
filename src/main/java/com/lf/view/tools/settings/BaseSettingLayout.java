package com.lf.view.tools.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a settings screen: title and summary on the left, and on the right a check box when
 * the row is bound to a setting key, else an arrow. The layout gives, without a namespace,
 * "title", "summary" (text or @string) and "key". A bound row shows the setting's default until it
 * is first switched. A tap on a bound row switches the stored value through SettingsManager; rows without a key take the screen's own
 * click listener. Colours, styles and drawables come from SettingsTheme at inflation.
 */
public class BaseSettingLayout extends LinearLayout implements View.OnClickListener {

	private TextView titleView;
	private TextView summaryView;
	private CheckBox checkBox;
	private String key;

	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		titleView = new TextView(context);
		summaryView = new TextView(context);
		applyStyle(titleView, SettingsTheme.titleTextStyle != 0 ? SettingsTheme.titleTextStyle : SettingsTheme.titleStyle);
		applyStyle(summaryView, SettingsTheme.summaryTextStyle != 0 ? SettingsTheme.summaryTextStyle : SettingsTheme.summaryStyle);
		if (SettingsTheme.textColors != null && SettingsTheme.textColors.length > 1) {
			titleView.setTextColor(SettingsTheme.textColors[0]);
			summaryView.setTextColor(SettingsTheme.textColors[1]);
		}
		texts.addView(titleView);
		texts.addView(summaryView);
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		setTitle(readText(context, attrs, "title"));
		setSummaryText(readText(context, attrs, "summary"));
		key = attrs == null ? null : attrs.getAttributeValue(null, "key");
		if (key != null) {
			checkBox = new CheckBox(context);
			checkBox.setClickable(false);
			checkBox.setFocusable(false);
			if (SettingsTheme.checkboxDrawable > 0) {
				checkBox.setButtonDrawable(SettingsTheme.checkboxDrawable);
			}
			addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			updateValue(key);
			setOnClickListener(this);
		} else if (SettingsTheme.arrowDrawable > 0) {
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(SettingsTheme.arrowDrawable);
			addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private static String readText(Context context, AttributeSet attrs, String name) {
		if (attrs == null) {
			return null;
		}
		String value = attrs.getAttributeValue(null, name);
		int res = value != null && value.startsWith("@") ? attrs.getAttributeResourceValue(null, name, 0) : 0;
		return res != 0 ? context.getString(res) : value;
	}

	private void applyStyle(TextView view, int style) {
		if (style > 0) {
			view.setTextAppearance(getContext(), style);
		}
	}

	/**
	 * Reloads the shown value when the key is this row's setting.
	 */
	public void updateValue(String key) {
		if (this.key != null && this.key.equals(key)) {
			checkBox.setChecked(SettingsManager.getInstance(getContext()).getBoolean(key));
		}
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setSummaryText(String summary) {
		summaryView.setText(summary);
		summaryView.setVisibility(summary == null || summary.length() == 0 ? GONE : VISIBLE);
	}

	@Override
	public void onClick(View v) {
		SettingsManager.getInstance(getContext()).setBoolean(key, !checkBox.isChecked());
		updateValue(key);
	}
}
