/*
 * Image-load callback that sets a loaded bitmap as the target view's background on the ranking
 * screen. A null bitmap leaves the current background unchanged.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class RankingBackgroundCallback implements ImageLoadCallback {

    private RankingListActivity activity;
    private final ImageView imageView;
    
    RankingBackgroundCallback(RankingListActivity act, ImageView image) {
        this.activity = act;
        this.imageView = image;
    }
    
    @Override
    public final void onImageLoaded(Bitmap bitmap, Object param) {
        if(bitmap != null) {
            // Passing the activity's resources gives the drawable the screen density.
            Drawable background = new BitmapDrawable(activity.getResources(), bitmap);
            imageView.setBackgroundDrawable(background);
        }
    }

}
