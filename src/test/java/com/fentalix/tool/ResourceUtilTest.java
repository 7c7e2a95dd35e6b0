/*
 * Checks that ResourceUtil finds layouts, view ids and strings by entry name in the Robolectric
 * application, and that unknown names give -1.
 */
package com.fentalix.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {

	@Test
	public void findsResourcesByNameThroughGeneratedR() {
		Context context = RuntimeEnvironment.getApplication();
		int layout = ResourceUtil.getLayoutId(context, "ssmm_include_update");
		assertNotEquals(-1, layout);
		// Reading the entry name back proves the id points at the named layout, not just at some
		// valid id.
		assertEquals("ssmm_include_update", context.getResources().getResourceEntryName(layout));
		int id = ResourceUtil.getViewId(context, "ssmm_update_text_title");
		assertEquals("ssmm_update_text_title", context.getResources().getResourceEntryName(id));
		assertEquals("MM", context.getString(ResourceUtil.getStringId(context, "app_name")));
		// Unknown names must come back as -1, the same value the first lookup is checked against.
		assertEquals(-1, ResourceUtil.getLayoutId(context, "no_such_layout"));
		assertEquals(-1, ResourceUtil.getViewId(context, "no_such_view"));
	}
}
