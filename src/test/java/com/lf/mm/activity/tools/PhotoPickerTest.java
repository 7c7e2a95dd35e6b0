/*
 * Checks the avatar flow of the PhotoPicker singleton. pickPhoto keeps a listener and starts
 * ScreenShotActivity, and addPhoto hands the cropped bitmap to that listener exactly once. The
 * singleton is reset first so a listener left by another test cannot receive the picture.
 */
package com.lf.mm.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;

import com.lf.mm.activity.content.ScreenShotActivity;
import com.lf.mm.testing.Singletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Picking an avatar opens the crop screen, and its picture goes to the one who asked. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

	private Bitmap got;

	@Test
	public void croppedPictureGoesToThePendingListenerOnce() {
		Singletons.reset("com.lf.mm.activity.tools.PhotoPicker");
		Application app = RuntimeEnvironment.getApplication();
		PhotoPicker picker = PhotoPicker.getInstance(app);
		picker.pickPhoto(new BitmapListener() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap) {
				got = bitmap;
			}
		});
		assertEquals(ScreenShotActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// A tiny 4 by 4 bitmap is enough, since only its identity is checked with assertSame.
		Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		picker.addPhoto(shot);
		assertSame(shot, got);
		// Clearing the field shows that the second addPhoto finds no pending listener, because the
		// first delivery used it up.
		got = null;
		picker.addPhoto(shot);
		assertNull(got);
	}
}
