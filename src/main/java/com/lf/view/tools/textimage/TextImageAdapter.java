/*
 * Turns a list of LogStore items into list rows of two kinds. An entry with a non-empty tag
 * becomes a MyImageView that loads that tag, and any other entry becomes a TextView showing its
 * description. Each row is a vertical LinearLayout holding one child, so a recycled row is reused
 * by reading child 0. Image rows are scaled to fill the width left after both side margins,
 * keeping the item's aspect ratio.
 */
package com.lf.view.tools.textimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.tools.log.LogStore;
import com.lf.view.tools.imagecache.MyImageView;

import java.util.List;

public final class TextImageAdapter extends ArrayAdapter {

	/**
	 * Top and bottom margin for image rows, computed once at construction from 5 through
	 * TimeTickDispatcher.dipToPx.
	 */
	private final int verticalMargin;
	private int textMargin;
	private int sideMargin;
	private int textStyle;
	private int maxWidth;

	public TextImageAdapter(Context context, int textMargin, int sideMargin, Drawable defaultImage, int maxWidth, List items, int textStyle) {
		// Resource id 0 is passed because getView builds every row itself instead of inflating a
		// layout.
		super(context, 0, items);
		this.textStyle = textStyle;
		this.textMargin = textMargin;
		this.sideMargin = sideMargin;
		this.maxWidth = maxWidth;
		this.verticalMargin = TimeTickDispatcher.dipToPx(context, 5);
	}

	@Override
	public final int getItemViewType(int position) {
		String tag = ((LogStore) getItem(position)).getTag();
		if (tag != null && tag.length() > 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	/**
	 * Scales the item so its width equals maxWidth minus both side margins, keeping the ratio. For
	 * example, with maxWidth 720 and sideMargin 20 the target is 680, so 1400x700 becomes 680x340
	 * and 340x170 also becomes 680x340. A passed lp is updated in place, so a recycled view keeps
	 * its params object.
	 */
	private LayoutParams buildLayoutParams(LayoutParams lp, LogStore log) {
		float nw = log.getWidth();
		float nh = log.getHeight();

		// nw is a float, so the ratio is computed without integer truncation.
		if (nw > maxWidth - sideMargin * 2) {
			nh *= (maxWidth - sideMargin * 2) / nw;
			nw *= (maxWidth - sideMargin * 2) / nw;
		} else if (nw < maxWidth - sideMargin * 2) {
			nh *= (maxWidth - sideMargin * 2) / nw;
			nw = maxWidth - sideMargin * 2;
		}

		if (lp == null) {
			lp = new LayoutParams((int) nw, (int) nh);
		} else {
			lp.width = (int) nw;
			lp.height = (int) nh;
		}
		lp.topMargin = verticalMargin;
		lp.bottomMargin = verticalMargin;
		lp.leftMargin = sideMargin;
		lp.rightMargin = sideMargin;
		return lp;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LogStore log = (LogStore) getItem(position);
		LinearLayout rl = null;
		int viewType = getItemViewType(position);
		if (viewType == 0) {
			// 图片对象
			MyImageView imageView = null;
			// 如果是第一次，初始化
			if (null == convertView) {
				rl = new LinearLayout(getContext());
				rl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				rl.setOrientation(LinearLayout.VERTICAL);
				imageView = new MyImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(buildLayoutParams(null, log));
				rl.addView(imageView);
			} else {
				rl = (LinearLayout) convertView;
				imageView = (MyImageView) rl.getChildAt(0);
				// The size is recomputed because the recycled row may have shown an item with
				// different dimensions.
				imageView.setLayoutParams(buildLayoutParams((LayoutParams) imageView.getLayoutParams(), log));
			}
			// 载入图片
			imageView.loadImage(log.getTag());
		} else {
			// 文本对象
			TextView tv = null;
			if (null == convertView) {
				rl = new LinearLayout(getContext());
				rl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				rl.setOrientation(LinearLayout.VERTICAL);
				tv = new TextView(getContext());
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rl.addView(tv);
				lp.leftMargin = textMargin;
				lp.rightMargin = textMargin;
				tv.setLayoutParams(lp);
				// The style is applied only when the row is created, since textStyle is the same
				// for every row of this adapter.
				tv.setTextAppearance(getContext(), textStyle);
			} else {
				rl = (LinearLayout) convertView;
				tv = (TextView) rl.getChildAt(0);
			}
			// The item's level is used directly as the Gravity value for the text.
			tv.setGravity(log.getLevel());
			tv.setText(log.getDescription());
		}

		return rl;
	}

}
