/*
 * Follows a photo pick through PhotoPicker: pickPhoto with a listener starts the screenshot
 * screen, the test answers that screen's request to the system picker with a PNG registered in the
 * content resolver, then presses save. It checks that the listener received exactly one bitmap, as
 * wide as the mask drawable and red at its centre. Native graphics mode is needed so bitmaps are
 * really compressed, decoded and drawn pixel by pixel.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.tools.BitmapListener;
import com.lf.mm.activity.tools.PhotoPicker;
import com.lf.mm.testing.Singletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotActivityTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void saveHandsTheMaskedShotToThePickerAndCloses() {
		Application app = RuntimeEnvironment.getApplication();
		Singletons.reset("com.lf.mm.activity.tools.PhotoPicker");
		final List<Bitmap> shots = new ArrayList<Bitmap>();
		PhotoPicker.getInstance(app).pickPhoto(new BitmapListener() {
			public void onBitmapLoaded(Bitmap bitmap) {
				shots.add(bitmap);
			}
		});
		// The intent pickPhoto started is reused, so the screen gets the same extras the picker
		// sent.
		Intent opened = shadowOf(app).getNextStartedActivity();
		ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class, opened).setup().get();
		// the user picks a red photo in the system's picker
		Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 400 by 400 red PNG, registered under a content URI so the screen decodes real image
		// bytes.
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/1");
		shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// The screen's next started activity is its request to the system picker; the result
		// answers it with RESULT_OK and the URI.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(uri));
		// Lets the result handling run before save is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(ResourceUtil.getViewId(activity, "bottom_bt_save")).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1, shots.size());
		Bitmap mask = android.graphics.BitmapFactory.decodeResource(activity.getResources(),
				ResourceUtil.getDrawableId(activity, "ssmm_image_screenshot_mask"));
		assertEquals(mask.getWidth(), shots.get(0).getWidth());
		// the photo shows through the frame's window
		assertEquals(Color.RED, shots.get(0).getPixel(mask.getWidth() / 2, mask.getHeight() / 2));
	}
}
