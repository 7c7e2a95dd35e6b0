/*
 * Checks that ViewOpener.openView adds a space view to the given container and reports it through
 * the delegate's didViewOpen. With no active network it reports null instead. The opened list
 * collects every view the delegate receives, so reports from both calls can be counted in order.
 */
package com.sellevo.dr.opener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellevo.dr.sdk.DRSdkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewOpenerTest {

	/**
	 * Receives each didViewOpen argument, null included.
	 */
	private final List<View> opened = new ArrayList<View>();

	private final DRSdkInterface delegate = new DRSdkInterface() {
		public void didViewOpen(View view) {
			opened.add(view);
		}

		public void didViewClose(View view) {
		}
	};

	@Test
	public void opensTheSpaceViewThroughTheSdkOrReportsNoneOffline() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout container = new RelativeLayout(activity);
		// Gives the container a fixed 300 by 200 size through its layout params.
		container.setLayoutParams(new RelativeLayout.LayoutParams(300, 200));
		ViewOpener.openView(1, container, activity, delegate, 7);
		// Idling lets posted work finish so the callback arrives before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, opened.size());
		// The reported view was attached to the given container.
		assertSame(container, opened.get(0).getParent());

		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how Robolectric reports being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		ViewOpener.openView(1, container, activity, delegate, 7);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, opened.size());
		// Offline, the call still reports once, but with null.
		assertNull(opened.get(1));
	}
}
