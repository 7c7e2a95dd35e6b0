package com.lf.view.tools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lf.view.tools.activity.support.ImagePagerAdapter;
import com.lf.view.tools.imagecache.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of the images whose sources come in the extra "imagepaths", one page each;
 * a tap on a page closes it.
 */
public class BaseImagePreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List paths = getIntent().getStringArrayListExtra("imagepaths");
		if (paths == null) {
			paths = new ArrayList();
		}
		List views = new ArrayList();
		for (int i = 0; i < paths.size(); i++) {
			views.add(new MyImageView(this));
		}
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new ImagePagerAdapter(views, paths, this));
		setContentView(pager);
	}
}
