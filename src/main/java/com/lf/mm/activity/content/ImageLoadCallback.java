/*
 * Receives the result of an image-cache load. A non-null bitmap goes into the target image view,
 * and the wait dialog is closed in every case, so a failed load still ends the waiting state.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lf.mm.view.tools.WaitDialog;

final class ImageLoadCallback implements com.lf.view.tools.imagecache.ImageLoadCallback {

  private final ImageView imageView;
  private final WaitDialog completionListener;

  ImageLoadCallback(RankingListShaiDanActivity activity, ImageView imageView, WaitDialog completionListener) {
    this.imageView = imageView;
    this.completionListener = completionListener;
  }

  @Override
  public final void onLoaded(Bitmap bitmap, Object obj) {
    if (bitmap != null) {
      this.imageView.setImageBitmap(bitmap);
    }
    this.completionListener.dismiss();
  }
}
