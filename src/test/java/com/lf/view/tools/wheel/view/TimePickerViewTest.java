package com.lf.view.tools.wheel.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fentalix.tool.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimePickerViewTest {

	/** The birthday picker of PerfectInfoActivity's layout. */
	private TimePickerView picker() {
		Context context = RuntimeEnvironment.getApplication();
		View screen = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "ssmm_activity_perfect_info"), null);
		return (TimePickerView) screen.findViewById(ResourceUtil.getViewId(context, "time_pick_view"));
	}

	@Test
	public void setsAndReadsABirthdayWhoseDayCountFollowsTheMonth() {
		TimePickerView picker = picker();
		assertEquals("1997-1-1", picker.getDateString());
		assertEquals(31, picker.dayWheel.getViewAdapter().getItemsCount());

		// as PerfectInfoActivity does with the stored birthday
		picker.setDate(2001, 1, 31);
		assertEquals("2001-1-31", picker.getDateString());

		// turning the month wheel to February cuts the days to 28 and the day to the last one
		picker.monthWheel.setCurrentItem(1);
		assertEquals(28, picker.dayWheel.getViewAdapter().getItemsCount());
		assertEquals("2001-2-28", picker.getDateString());

		// a leap year gives February its 29th day back, keeping the day chosen
		picker.yearWheel.setCurrentItem(2000 - 1900);
		assertEquals(29, picker.dayWheel.getViewAdapter().getItemsCount());
		assertEquals("2000-2-28", picker.getDateString());
	}

	@Test
	public void theWheelsGoRoundFromTheLastItemToTheFirst() {
		TimePickerView picker = picker();
		picker.setDate(1997, 1, 1);
		picker.monthWheel.setCurrentItem(-1);
		assertEquals("1997-12-1", picker.getDateString());
		picker.dayWheel.setCurrentItem(30);
		assertEquals("1997-12-31", picker.getDateString());
		picker.dayWheel.setCurrentItem(31);
		assertEquals("1997-12-1", picker.getDateString());
	}
}
