/*
 * Builds the final avatar for one income ranking entry. The loaded image is masked, or the default
 * head is used when nothing loaded. When the entry is one of the first three in the adapter's
 * list, the matching rank badge is painted over a copy of the avatar. The result is stored with
 * putBitmap.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.rank.bean.IncomeBean;
import com.lf.view.tools.imagecache.ImageLoadCallback;
import com.fentalix.tool.ResourceUtil;

final class IncomeTopIconCallback implements ImageLoadCallback {
	
	private IncomeRankingAdapter adapter;

	IncomeTopIconCallback(IncomeRankingAdapter adapter,
			final IncomeBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	private final IncomeBean item;

	@Override
	public void onImageLoaded(final Bitmap bitmap, final Object data) {
		Bitmap icon;
		if (bitmap != null) {

			final Bitmap mask = BitmapFactory.decodeResource(
					adapter.context.getResources(), ResourceUtil.getDrawableId(
							adapter.context, "ssmm_image_screenshot_mask"));
			icon = PushUtils.maskBitmap(bitmap, mask);
			mask.recycle();
		} else {
			icon = BitmapFactory.decodeResource(
					adapter.context.getResources(), ResourceUtil.getDrawableId(
							adapter.context, "ssmm_image_user_head"));
		}

		Bitmap rank = null;
		// Rank is found by object identity against the adapter's current list, so an entry whose
		// list was refilled with other objects gets no badge.
		if (adapter.items.size() > 0 && adapter.items.get(0) == item) {
			rank = BitmapFactory
					.decodeResource(adapter.context.getResources(),
							ResourceUtil.getDrawableId(
									adapter.context,
									"ssmm_image_toplist_one"));
		} else if (adapter.items.size() > 1 && adapter.items.get(1) == item) {
			rank = BitmapFactory
					.decodeResource(adapter.context.getResources(),
							ResourceUtil.getDrawableId(
									adapter.context,
									"ssmm_image_toplist_two"));
		} else if (adapter.items.size() > 2 && adapter.items.get(2) == item) {
			rank = BitmapFactory
					.decodeResource(adapter.context.getResources(),
							ResourceUtil.getDrawableId(
									adapter.context,
									"ssmm_image_toplist_three"));
		}

		if (rank != null) {
			// A null icon from masking or decoding is replaced by the default head, so the badge
			// always has a base image.
			if (icon == null) {
				icon = BitmapFactory.decodeResource(
						adapter.context.getResources(), ResourceUtil
								.getDrawableId(adapter.context,
										"ssmm_image_user_head"));
			}
			final int width = icon.getWidth();
			final int height = icon.getHeight();
			// The badge fills a square, one quarter of the icon width on each side, in the
			// top-right corner; a 120-pixel-wide icon gets Rect(90, 0, 120, 30).
			final int rw = width / 4;
			// Drawing goes into a new ARGB_8888 bitmap, so the icon itself is left unchanged.
			final Bitmap bmp = Bitmap
					.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			final Canvas can = new Canvas(bmp);
			can.drawBitmap(icon, 0, 0, null);
			can.drawBitmap(rank, null, new Rect(width - rw, 0, width, rw),
					null);
			can.save(Canvas.ALL_SAVE_FLAG);
			can.restore();
			adapter.putBitmap(item, bmp);
		} else {
			adapter.putBitmap(item, icon);
		}
	}

}
