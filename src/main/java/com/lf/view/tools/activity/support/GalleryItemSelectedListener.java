/*
 * Forwards gallery selections to the owning AssetsGallery's handler as a Message whose Bundle
 * carries the position under "index". Nothing is sent when the selection is cleared.
 */
package com.lf.view.tools.activity.support;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	private AssetsGallery gallery;

	GalleryItemSelectedListener(AssetsGallery gallery) {
		this.gallery = gallery;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int index, long id) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("index", index);
		msg.setData(data);
		gallery.handler.sendMessage(msg);
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}
}
