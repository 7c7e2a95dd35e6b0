/*
 * Spinner view that inflates layout_progress_bar_2 and loads the roate_positive and roate_negative
 * animations. It starts them on the two bar images during construction, then adds the layout at
 * full size.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.tool.ResourceUtil;

public class ProgressViewWhite extends RelativeLayout {
	/**
	 * This is the only constructor, so it is meant for inflation from XML, where an AttributeSet
	 * is supplied.
	 */
	public ProgressViewWhite(Context context, AttributeSet attrs) {
		super(context, attrs);
		View progressView = LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(getContext(), "layout_progress_bar_2"), null);
		ImageView posImg = (ImageView) progressView.findViewById(ResourceUtil.getViewId(getContext(), "progress_bar_positive"));
		ImageView negImg = (ImageView) progressView.findViewById(ResourceUtil.getViewId(getContext(), "progress_bar_negative"));
		Animation posAnimation = AnimationUtils.loadAnimation(getContext(),
				ResourceUtil.getAnimId(getContext(), "roate_positive") );
		Animation negAnimation = AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(getContext(), "roate_negative") );
		posImg.startAnimation(posAnimation);
		negImg.startAnimation(negAnimation);
		addView(progressView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}
}
