package com.lf.view.tools.activity;

import android.app.Activity;
import android.view.View;

import com.lf.view.tools.activity.support.AssetsGallery;
import com.lf.view.tools.activity.support.GuideGalleryAdapter;
import com.lf.view.tools.activity.support.VerticalViewPager;

/**
 * New-user guide: pages of images, of which the last shows lastPageView and the enter button; a
 * tap on the button calls goToMain while canEnter holds. The subclass sets its layout and hands
 * its views to initGuide.
 */
public abstract class BaseGuideActivity extends Activity {

	protected View enterButton;
	protected View lastPageView;
	protected boolean canEnter = true;
	protected GuideGalleryAdapter adapter;
	protected VerticalViewPager pager;

	/**
	 * Shows the images (sources as MyImageView takes them) in the gallery, one per page.
	 */
	protected void initGuide(AssetsGallery gallery, String[] images, View lastPageView,
			View enterButton) {
		this.lastPageView = lastPageView;
		this.enterButton = enterButton;
		lastPageView.setVisibility(View.GONE);
		enterButton.setVisibility(View.GONE);
		enterButton.setOnClickListener(new GuideClickListener(this));
		adapter = new GuideGalleryAdapter(this, images);
		gallery.setHandler(new GuideHandler(this));
		gallery.setAdapter(adapter);
	}

	/**
	 * Leaves the guide for the app's next screen.
	 */
	protected abstract void goToMain();
}
