/*
 * Receives a loaded friend icon and cuts it to the adapter's mask shape through
 * PushUtils.maskBitmap. It stores the result in the adapter under the friend item. A null bitmap
 * is ignored, so nothing is stored.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;

import com.lf.mm.control.friend.model.FriendItem;
import com.lf.mm.control.money.PushUtils;

final class FriendIconCallback implements com.lf.view.tools.imagecache.ImageLoadCallback {

	FriendIconCallback(FriendListAdapter adapter, FriendItem task) {
		this.owner = adapter;
		this.task = task;
	}

	private FriendListAdapter owner;
	private final FriendItem task;

	@Override
	public final void onLoaded(Bitmap bitmap, Object key) {
		if (bitmap != null)
			this.owner.putBitmap(this.task, PushUtils.maskBitmap(bitmap, this.owner.mask));
	}
}
