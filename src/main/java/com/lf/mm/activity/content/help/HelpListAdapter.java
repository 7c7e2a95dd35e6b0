/*
 * ArrayAdapter that shows each HelpItem's title in a row, reusing row views through a
 * HelpViewHolder kept in each view's tag.
 */
package com.lf.mm.activity.content.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class HelpListAdapter extends ArrayAdapter {

	/**
	 * The resource argument is ignored and 0 is passed up, because getView inflates its own layout
	 * instead of using the ArrayAdapter resource.
	 */
	public HelpListAdapter(Context context, int i, List list) {
		super(context, 0, list);
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		HelpViewHolder viewholder;
		if (view == null) {
			viewholder = new HelpViewHolder(this);
			view = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(),
							"ssmm_layout_help_listview"), null);
			viewholder.titleView = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "ssmm_help_tetx_title"));
			view.setTag(viewholder);
			// Inflating with a null parent leaves the row without layout params, so they are set
			// here to fill both width and height (-1 is MATCH_PARENT).
			view.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
		} else {
			viewholder = (HelpViewHolder) view.getTag();
		}
		// Every item in the list must be a HelpItem, or this cast throws.
		viewholder.titleView.setText(((HelpItem) getItem(i)).getTitle());
		return view;
	}
}
