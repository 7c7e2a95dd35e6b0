package com.lf.mm.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The update check of the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void offersANewerVersionAndSaysWhenThereIsNone() throws Exception {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateChecker checker = new UpdateChecker(activity);
		checker.checkUpdate(true, true, "1.0");
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.findViewById(ResourceUtil.getViewId(activity, "ssmm_update_text_message")) != null;
			}
		});
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("1. 新增任务类型\n2. 修正已知问题", ((TextView) offer.findViewById(
				ResourceUtil.getViewId(activity, "ssmm_update_text_message"))).getText().toString());
		offer.dismiss();

		UpdateChecker current = new UpdateChecker(activity);
		current.checkUpdate(true, true, "1.1");
		TaskControlManagerTest.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(activity.getString(ResourceUtil.getStringId(activity, "ssmm_settings_update_high_version")),
				ShadowToast.getTextOfLatestToast());
	}
}
