/*
 * ViewPager adapter over a prebuilt list of MyImageView pages, paired by position with URL
 * strings. Each page loads its URL when it is instantiated, and tapping any page finishes the
 * hosting Activity through PagerCloseListener.
 */
package com.lf.view.tools.activity.support;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lf.view.tools.imagecache.MyImageView;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
	private List views;
	private List urls;
	Context context;
	private View.OnClickListener clickListener = new PagerCloseListener(this);

	/**
	 * views and urls must line up by position, and context must be an Activity, because the click
	 * listener casts it.
	 */
	public ImagePagerAdapter(List views, List urls, Context context) {
		this.views = views;
		this.urls = urls;
		this.context = context;
	}

	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) views.get(position));
	}

	public final int getCount() {
		return views.size();
	}

	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged.
		return POSITION_NONE;
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		MyImageView view = (MyImageView) views.get(position);
		view.loadImage((String) this.urls.get(position));
		view.setOnClickListener(this.clickListener);
		container.addView(view);
		return view;
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
