/*
 * Stores the bitmap loaded for one order in the host adapter's cache under the exchange key,
 * decoding a bundled default image when loading yields nothing.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lf.mm.control.rank.bean.OrderBean;
import com.lf.view.tools.imagecache.ImageLoadCallback;
import com.fentalix.tool.ResourceUtil;

final class ExchangeImageCallback implements ImageLoadCallback {

	private ExchangeRankAdapter host;

	ExchangeImageCallback(ExchangeRankAdapter host,
			final OrderBean order) {
		this.host = host;
		this.order = order;
	}

	private final OrderBean order;

	@Override
	public void onImageLoaded(final Bitmap bitmap, final Object data) {
		if (bitmap != null) {
			
			host.cacheBitmap(order,"exchange", bitmap);
		} else {
			// A null bitmap means no image arrived, so the bundled placeholder keeps the cache
			// slot filled.
			host.cacheBitmap(order,"exchange", 
					BitmapFactory.decodeResource(
					host.getContext().getResources(), ResourceUtil
							.getDrawableId(host.getContext(),
									"ssmm_image_exchange_default")));
		}
		
	}

}
