/*
 * Image-load callback that shows a loaded screenshot through a mask. It decodes the mask drawable
 * by name, combines it with the bitmap through PushUtils.maskBitmap and sets the result on the
 * target view. A null bitmap changes nothing.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.ImageLoadCallback;
import com.fentalix.tool.ResourceUtil;

final class RankingScreenshotCallback implements ImageLoadCallback {

    private final ImageView imageView;
    private RankingListActivity activity;
    
    RankingScreenshotCallback(RankingListActivity act, ImageView image) {
        activity = act;
        imageView = image;
    }
    
    @Override
    public final void onImageLoaded(Bitmap bitmap, Object param) {
        if(bitmap != null) {
            Bitmap newBitmap=null;
            Bitmap mask = BitmapFactory.decodeResource(activity.getResources(), ResourceUtil.getDrawableId(
                    activity.getApplicationContext(), "ssmm_image_screenshot_mask"));
           
            
            newBitmap = PushUtils.maskBitmap(bitmap, mask);
            
            imageView.setImageBitmap(newBitmap);
            // The mask is recycled only after maskBitmap has returned, because its pixels are
            // needed to build the result.
            mask.recycle();
        }
    }

}
