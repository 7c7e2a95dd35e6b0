/*
 * Shows a loaded head image on PerfectInfoActivity, masked with its maskBitmap. Unlike
 * PerfectInfoBitmapCallback, it does not store the bitmap in headBitmap.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.ImageLoadCallback;

final class PerfectInfoImageCallback implements ImageLoadCallback {

    private PerfectInfoActivity activity;

    PerfectInfoImageCallback(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, Object message) {
        // A null result leaves the current image unchanged.
        if (bitmap != null) {
            this.activity.headImage
                    .setImageBitmap(PushUtils.maskBitmap(bitmap, this.activity.maskBitmap));
        }
    }
}
