/*
 * Receives each bitmap the image loader finishes for TaskImagePreActivity. It stores the bitmap in
 * the activity's list and shows it in the image views whose tag equals the request tag.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;

import java.util.Iterator;

final class PreviewImageCallback implements ImageLoadCallback
{
	private TaskImagePreActivity activity;
	
	PreviewImageCallback(TaskImagePreActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public final void onImageLoaded(Bitmap paramBitmap, Object paramObject)
    {
      if (paramBitmap != null)
      {
    	  // Each bitmap goes into the activity's list so that TaskImagePreActivity.onDestroy can
    	  // recycle it later.
    	  activity.bitmaps.add(paramBitmap);
          Iterator paramBitmapIterator = activity.imageViews.iterator();
          while (paramBitmapIterator.hasNext())
          {
            ImageView image = (ImageView)paramBitmapIterator.next();
            // Tags are compared by string equality, so if two views carry the same URL tag, both
            // get this bitmap.
            if(((String)image.getTag()).equals((String)paramObject))
            {
              image.setImageBitmap(paramBitmap);
            }
          }
      }
    }

}
