/*
 * Receives the result of an order-detail image request made by ExchangeRankAdapter.getView and
 * puts it as the background of the ImageView captured when the request was made.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.ImageLoadCallback;
import com.fentalix.tool.ResourceUtil;

final class ExchangeIconCallback
  implements ImageLoadCallback
{
  private ExchangeRankAdapter adapter;
  private final String iconUrl;
  private final ImageView imageView;
  
  ExchangeIconCallback(ExchangeRankAdapter paramExchangeRankAdapter, String paramString, ImageView paramImageView)
  {
    this.adapter = paramExchangeRankAdapter;
    this.iconUrl = paramString;
    this.imageView = paramImageView;
  }
  
  @Override
  public final void onBitmapLoaded(Bitmap paramBitmap, Object paramObject)
  {
    // A loaded bitmap is cached under its icon URL, so later binds of the same URL skip the
    // request. A null bitmap falls back to the default exchange drawable and is not cached, so the
    // next bind asks again.
    if (paramBitmap != null)
    {
      this.adapter.bitmapCache.put(this.iconUrl, paramBitmap);
      imageView.setBackgroundDrawable(new BitmapDrawable(adapter.context.getResources(), paramBitmap));
      return;
    }
    imageView.setBackgroundDrawable(adapter.context.getResources().getDrawable(ResourceUtil.getDrawableId(adapter.context, "ssmm_image_exchange_default")));
  }
}
