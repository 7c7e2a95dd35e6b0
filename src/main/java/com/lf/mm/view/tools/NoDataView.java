/*
 * Fills this LinearLayout with the inflated no-data layout at full size and listens for clicks on
 * its go-to-screen area.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lf.mm.activity.content.MMScreenSaverActivity;
import com.fentalix.tool.ResourceUtil;

/**
 * 没有数据时显示，点击跳转至锁屏。
 *
 */
public class NoDataView extends LinearLayout implements View.OnClickListener{
	
	private RelativeLayout gotoScreenLayout;
	public NoDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated without a parent, so its root layout params are not applied;
		// explicit MATCH_PARENT params are passed to addView instead.
		View view = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "ssmm_include_mainactivity_nodata"), null);
		gotoScreenLayout = (RelativeLayout) view.findViewById(ResourceUtil.getViewId(getContext(), "ssmm_nodata_layout_goto_screen"));
		gotoScreenLayout.setOnClickListener(this);
		addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	@Override
	public void onClick(View v) {
		// This view is registered only on gotoScreenLayout, yet the check keeps other sources out.
		if (v == gotoScreenLayout) {// 进入锁屏画面
			Intent intent = new Intent(getContext(), MMScreenSaverActivity.class);
			getContext()
					.startActivity(intent);
		}
	}
}
