package com.lf.mm.control.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lf.mm.testing.Singletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10: a direct share reports its platform back; a share that fails reports the failure. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

	private SharePlatform shared;
	private boolean failed;

	@Test
	public void directShareReportsThePlatformOrTheFailure() {
		Singletons.reset("com.lf.mm.control.share.ShareHelper");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareHelper helper = ShareHelper.getInstance(activity);
		helper.setCallback(new ShareCallback() {
			@Override
			public void onSuccess(SharePlatform platform) {
				shared = platform;
			}

			@Override
			public void onFailure() {
				failed = true;
			}
		});
		helper.setTitle("点击领取红包");
		helper.setShareContent("安装");
		helper.directShare(activity, SharePlatform.WEIXIN_FRIEND);
		assertEquals(SharePlatform.WEIXIN_FRIEND, shared);

		helper.directShare(activity, null);
		assertTrue(failed);
	}
}
