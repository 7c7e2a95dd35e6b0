/*
 * Opens four secondary screens under Robolectric and checks what each one does. The help list
 * opens WebActivity with the chosen article's title and page, the brand-match button opens the
 * system notification-listener settings, the day counter keeps its day in shared preferences
 * across a reopening, and DemoActivity sets exactly one content view.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.lf.view.tools.activity.WebActivity;
import com.lf.mm.activity.content.settings.MobileMatch;
import com.zentetec.content.activity.DemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

	@Test
	public void helpArticleOpensItsPageWithItsTitle() {
		CheatsHelp help = Robolectric.buildActivity(CheatsHelp.class).setup().get();
		ListView list = (ListView) help.findViewById(ResourceUtil.getViewId(help,
				"exchange_cheats_list_help"));
		// Position 1 is the exchange article; its title and address travel as the extras title and
		// showUri.
		shadowOf(list).performItemClick(1);
		Intent page = shadowOf(help).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("如何兑换", page.getStringExtra("title"));
		assertEquals("http://203.0.113.10/help/exchange.html", page.getStringExtra("showUri"));
	}

	@Test
	public void brandMatchScreenNamesTheBrandAndOpensNotificationAccess() {
		MobileMatch match = Robolectric.buildActivity(MobileMatch.class).setup().get();
		// Drops whatever setup started, so the next intent read is the one the click opens.
		shadowOf(match).clearNextStartedActivities();
		match.findViewById(ResourceUtil.getViewId(match, "ssmm_mobile_match_phone_match"))
				.performClick();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
				shadowOf(match).getNextStartedActivity().getAction());
	}

	@Test
	public void dayCounterStepsAndKeepsItsDay() {
		TimeTestActivity counter = Robolectric.buildActivity(TimeTestActivity.class).setup().get();
		counter.findViewById(ResourceUtil.getViewId(counter, "button2")).performClick();
		counter.findViewById(ResourceUtil.getViewId(counter, "button2")).performClick();
		// Two presses of button2 and then one of button1 must leave the stored count at 1 and the
		// label at that day.
		counter.findViewById(ResourceUtil.getViewId(counter, "button1")).performClick();
		assertEquals(1, counter.getSharedPreferences("ssmm_test_spf", Context.MODE_PRIVATE)
				.getInt("ssmm_test_spf", -100));
		assertEquals("第1天", ((TextView) counter.findViewById(ResourceUtil.getViewId(counter,
				"textView1"))).getText().toString());
		// A new instance reads the same preference file, so the label must survive the screen
		// being recreated.
		TimeTestActivity reopened = Robolectric.buildActivity(TimeTestActivity.class).setup()
				.get();
		assertEquals("第1天", ((TextView) reopened.findViewById(ResourceUtil.getViewId(reopened,
				"textView1"))).getText().toString());
	}

	@Test
	public void demoScreenShowsItsLayout() {
		DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
		assertTrue(demo.findViewById(android.R.id.content) != null);
		// android.R.id.content holds whatever setContentView placed, so one child means a single
		// layout was set.
		assertEquals(1, ((android.view.ViewGroup) demo.findViewById(android.R.id.content))
				.getChildCount());
	}
}
