/*
 * Date picker built from three cyclic WheelView columns for year, month and day, inflated from a
 * layout that ResourceUtil finds by name. Years run from startYear to the current year, months
 * from 1 to 12 and days from 1 to the length of the selected month. Each wheel's current item is
 * an offset from the first value shown. A shared TimePickerChangeListener rebuilds the day wheel
 * when the year or month changes, setDate replaces all three adapters and selects a given date,
 * and getDateString turns the selections back into a y-m-d string.
 */
package com.lf.view.tools.wheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.wheel.adapter.WheelTextAdapter;
import com.fentalix.view.tools.wheel.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView extends LinearLayout {

	/**
	 * These wheels are package-private so that TimePickerChangeListener can read them and replace
	 * the day adapter.
	 */
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	/**
	 * Year shown at item 0 of the year wheel; the listener and getDateString add it to the item
	 * index.
	 */
	int startYear = 1900;

	/**
	 * Last year on the year wheel, taken from the device clock when the view is created.
	 */
	private int currentYear = Integer.parseInt((new SimpleDateFormat("yyyy")).format(new Date()));

	public TimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View layout = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "view_tools_wheel_time_picker"), null);
		yearWheel = (WheelView) layout.findViewById(ResourceUtil.getViewId(getContext(), "time_picker_wheel_year"));
		monthWheel = (WheelView) layout.findViewById(ResourceUtil.getViewId(getContext(), "time_picker_wheel_month"));
		dayWheel = (WheelView) layout.findViewById(ResourceUtil.getViewId(getContext(), "time_picker_wheel_day"));

		TimePickerChangeListener listener = new TimePickerChangeListener(this);
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		WheelTextAdapter yearAdapter = new WheelTextAdapter(getContext(), startYear, currentYear, "");
		yearAdapter.setItemResource(ResourceUtil.getLayoutId(getContext(), "view_tools_wheel_text_item"));
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(true);
		// Item 97 is startYear + 97, which is 1997 with the default startYear.
		yearWheel.setCurrentItem(97);
		yearWheel.addChangingListener(listener);

		WheelTextAdapter monthAdapter = new WheelTextAdapter(getContext(), 1, 12, "");
		monthAdapter.setItemResource(ResourceUtil.getLayoutId(getContext(), "view_tools_wheel_text_item"));
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCyclic(true);
		monthWheel.setCurrentItem(0);
		monthWheel.addChangingListener(listener);

		// the days of the month shown (January of the year shown), not of today's month
		calendar.set(startYear + 97, 0, 1);
		// With the default start year this is January 1997, so the day wheel gets 31 items.
		int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		WheelTextAdapter dayAdapter = new WheelTextAdapter(getContext(), 1, dayCount, "");
		dayAdapter.setItemResource(ResourceUtil.getLayoutId(getContext(), "view_tools_wheel_text_item"));
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCyclic(true);
		dayWheel.setCurrentItem(0);
		dayWheel.addChangingListener(listener);

		// The layout was inflated with a null parent, so its root params are ignored and replaced
		// here to fill this view.
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public final String getDateString() {
		// Month and day are stored 0-based and shown 1-based without zero padding; for example,
		// items 97, 2 and 4 give 1997-3-5.
		return (yearWheel.getCurrentItem() + startYear) + "-" + (monthWheel.getCurrentItem() + 1) + "-" + (dayWheel.getCurrentItem() + 1);
	}

	/**
	 * m and d are 1-based, and y maps to item y - startYear, so y should lie within startYear to
	 * currentYear to match an adapter item.
	 */
	public final void setDate(int y, int m, int d) {
		WheelTextAdapter yearAdapter = new WheelTextAdapter(getContext(), startYear, currentYear, "");
		yearAdapter.setItemResource(ResourceUtil.getLayoutId(getContext(), "view_tools_wheel_text_item"));
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(y - startYear);
		WheelTextAdapter monthAdapter = new WheelTextAdapter(getContext(), 1, 12, "");
		monthAdapter.setItemResource(ResourceUtil.getLayoutId(getContext(), "view_tools_wheel_text_item"));
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(m - 1);
		Calendar calendar = Calendar.getInstance();
		// m is 1-based, Calendar months are 0-based
		calendar.set(y, m - 1, d, 0, 0);
		// Calendar is lenient by default, so a d past the month's end rolls into the next month
		// first; for example, setDate(2001, 2, 30) counts March's 31 days.
		int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		WheelTextAdapter dayAdapter = new WheelTextAdapter(getContext(), 1, dayCount, "");
		dayAdapter.setItemResource(ResourceUtil.getLayoutId(getContext(), "view_tools_wheel_text_item"));
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(d - 1);
	}

}
