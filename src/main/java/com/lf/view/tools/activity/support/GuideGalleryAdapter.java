/*
 * Gallery adapter that shows one full-size MyImageView per URL string; the item for a position is
 * the URL itself, and its id is the position.
 */
package com.lf.view.tools.activity.support;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.MyImageView;

public final class GuideGalleryAdapter extends ArrayAdapter {

	private String[] urls;

	public GuideGalleryAdapter(Context context, String[] urls) {
		// Resource id 0 is passed because getView builds its own views and never inflates a
		// layout.
		super(context, 0, urls);
		this.urls = urls;
	}

	public final int getCount() {
		return this.urls.length;
	}

	public final Object getItem(int position) {
		return this.urls[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context = this.getContext();
		MyImageView view = null;
		// Only a freshly created view calls loadImage; a recycled convertView is returned as it
		// is, with no new loadImage call.
		if (convertView == null) {
			Log.d("GuideGalleryAdapter", "当前的position--->" + position);
			view = new MyImageView(context);
			view.disableAnimation(false);
			view.loadImage(this.urls[position]);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// -1 by -1 is MATCH_PARENT in both directions, so each image fills the gallery cell.
			view.setLayoutParams(new Gallery.LayoutParams(-1, -1));
			return view;
		} else {
			return convertView;
		}
	}
}
