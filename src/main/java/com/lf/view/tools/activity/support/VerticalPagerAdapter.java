/*
 * Adapter for VerticalViewPager that pages through a prebuilt list of MyImageView views; each view
 * loads the URL at its position and is stretched to fill the pager.
 */
package com.lf.view.tools.activity.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.MyImageView;

import java.util.List;

public final class VerticalPagerAdapter extends BasePagerAdapter {

	private String[] urls;
	private List views;

	/**
	 * urls sets the page count, so views needs at least as many entries as there are URLs.
	 */
	public VerticalPagerAdapter(String[] urls, List views) {
		this.urls = urls;
		this.views = views;
	}

	public final int getCount() {
		return this.urls.length;
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		MyImageView view = (MyImageView) views.get(position);
		view.loadImage(urls[position]);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.disableAnimation(false);
		container.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		// The container must be a VerticalViewPager; any other ViewGroup throws ClassCastException
		// here.
		VerticalViewPager pager = (VerticalViewPager) container;
		pager.removeView((View) views.get(position));
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
