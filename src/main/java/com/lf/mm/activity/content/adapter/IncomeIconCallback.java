/*
 * Turns a loaded profile image for one order into a masked icon and caches it in the host adapter
 * under the icon key. A missing image is replaced by the default user head.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.rank.bean.OrderBean;
import com.lf.view.tools.imagecache.ImageLoadCallback;
import com.fentalix.tool.ResourceUtil;

final class IncomeIconCallback implements ImageLoadCallback {

	private ExchangeRankAdapter host;

	IncomeIconCallback(ExchangeRankAdapter host,
			final OrderBean order) {
		this.host = host;
		this.order = order;
	}

	private final OrderBean order;

	@Override
	public void onImageLoaded(final Bitmap bitmap, final Object data) {
		Bitmap icon;
		if (bitmap != null) {
			final Bitmap mask = BitmapFactory.decodeResource(
					host.getContext().getResources(), ResourceUtil
							.getDrawableId(host.getContext(),
									"ssmm_image_screenshot_mask"));
			icon = PushUtils.maskBitmap(bitmap, mask);

			// The mask is recycled only after maskBitmap has used it, and it is decoded anew for
			// every load.
			mask.recycle();
		} else {
			icon = BitmapFactory.decodeResource(
					host.getContext().getResources(), ResourceUtil
							.getDrawableId(host.getContext(),
									"ssmm_image_user_head"));
		}
		host.cacheBitmap(order,"icon", icon);
	}

}
