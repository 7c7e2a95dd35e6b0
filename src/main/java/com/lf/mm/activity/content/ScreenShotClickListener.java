/*
 * On click, takes a shot from the screenshot activity and adds it to the shared photo picker, and
 * only then closes the activity.
 */
package com.lf.mm.activity.content;

import android.view.View;

import com.lf.mm.activity.tools.PhotoPicker;

final class ScreenShotClickListener implements View.OnClickListener {
  private ScreenShotActivity activity;

  ScreenShotClickListener(ScreenShotActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    PhotoPicker.getInstance(this.activity).addPhoto(this.activity.takeShot());
    this.activity.finish();
  }
}
