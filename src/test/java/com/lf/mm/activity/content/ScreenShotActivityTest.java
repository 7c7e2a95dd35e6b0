package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.tools.BitmapListener;
import com.lf.mm.activity.tools.PhotoPicker;
import com.lf.mm.testing.Singletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotActivityTest {

	@Test
	public void saveHandsTheMaskedShotToThePickerAndCloses() {
		Application app = RuntimeEnvironment.getApplication();
		Singletons.reset("com.lf.mm.activity.tools.PhotoPicker");
		final List<Bitmap> shots = new ArrayList<Bitmap>();
		PhotoPicker.getInstance(app).pickPhoto(new BitmapListener() {
			public void onBitmapLoaded(Bitmap bitmap) {
				shots.add(bitmap);
			}
		});
		Intent opened = shadowOf(app).getNextStartedActivity();
		ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class, opened).setup().get();
		activity.findViewById(ResourceUtil.getViewId(activity, "bottom_bt_save")).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1, shots.size());
		Bitmap mask = android.graphics.BitmapFactory.decodeResource(activity.getResources(),
				ResourceUtil.getDrawableId(activity, "ssmm_image_screenshot_mask"));
		assertEquals(mask.getWidth(), shots.get(0).getWidth());
	}
}
