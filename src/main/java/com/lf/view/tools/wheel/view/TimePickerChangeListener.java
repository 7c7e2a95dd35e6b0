/*
 * Keeps the picker's day wheel in step with its year and month wheels. When either of those wheels
 * changes, the listener counts the days in the chosen month. If that count differs from the day
 * wheel's item count, it installs a new 1..count adapter and keeps the selected day, clamped to
 * the new last day.
 */
package com.lf.view.tools.wheel.view;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.wheel.adapter.WheelTextAdapter;
import com.fentalix.view.tools.wheel.widget.WheelChangeListener;
import com.fentalix.view.tools.wheel.widget.WheelView;

import java.util.Calendar;

final class TimePickerChangeListener implements WheelChangeListener {

	private TimePickerView picker;

	TimePickerChangeListener(TimePickerView picker) {
		this.picker = picker;
	}

	@Override
	public final void onChanged(WheelView wheel) {

		if (wheel == picker.yearWheel || wheel == picker.monthWheel) {
			int y = picker.yearWheel.getCurrentItem() + picker.startYear;
			int m = picker.monthWheel.getCurrentItem();
			// The 1-based selected day is read before the adapter is replaced.
			int s = picker.dayWheel.getCurrentItem() + 1;

			Calendar calendar = Calendar.getInstance();
			// The wheel's month index is 0-based like Calendar's, and day 1 prevents a rollover
			// into the next month when today's date exceeds the new month's length.
			calendar.set(y, m, 1);
			int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			if (dayCount != picker.dayWheel.getViewAdapter().getItemsCount()) {
				WheelTextAdapter dayAdapter = new WheelTextAdapter(picker.getContext(), 1, dayCount, "");
				dayAdapter.setItemResource(ResourceUtil.getLayoutId(picker.getContext(), "view_tools_wheel_text_item"));
				picker.dayWheel.setViewAdapter(dayAdapter);
				// For example, with day 31 selected, switching to February 2001 gives dayCount 28,
				// so item 27 (day 28) is selected.
				if (s > dayCount) {
					picker.dayWheel.setCurrentItem(dayCount - 1);
				} else {
					picker.dayWheel.setCurrentItem(s - 1);
				}
			}

		}
	}

}
