/*
 * Keeps a newly loaded head bitmap on PerfectInfoActivity and shows it masked by the activity's
 * maskBitmap through PushUtils.maskBitmap.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;

import com.lf.mm.activity.tools.BitmapListener;
import com.lf.mm.control.money.PushUtils;

final class PerfectInfoBitmapCallback implements BitmapListener {

    private PerfectInfoActivity activity;

    PerfectInfoBitmapCallback(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // The raw bitmap is stored, not the masked one.
        activity.headBitmap = bitmap;
        activity.headImage.setImageBitmap(PushUtils.maskBitmap(bitmap, activity.maskBitmap));
    }
}
