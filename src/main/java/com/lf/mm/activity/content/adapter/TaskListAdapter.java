/*
 * Shows a list of TaskItem subtasks, each row with a description, a reward and a finished mark.
 * Rows are inflated once, and their views are kept in a TaskViewHolder tag for reuse. Finished
 * tasks are struck through. An unfinished task that comes first or follows a finished one is
 * highlighted.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class TaskListAdapter extends ArrayAdapter {
	
	public TaskListAdapter(Context context, int textViewResourceId, List objects) {
		super(context, 0, objects);
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		TaskViewHolder holder = null;
		View view;
		// A row is inflated only when there is nothing to recycle; otherwise the holder stored in
		// the recycled view's tag is reused.
		if (convertView == null) {
			holder = new TaskViewHolder(this);
			view = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "ssmm_item_sidetask_info"), null);
			
			holder.detailText = (TextView) view.findViewById(ResourceUtil.getViewId(getContext(), "subtask_info_text_detail"));
			holder.incomeText = (TextView) view.findViewById(ResourceUtil.getViewId(getContext(), "subtask_info_text_income"));
			holder.finishedIcon = (ImageView) view.findViewById(ResourceUtil.getViewId(getContext(), "subtask_info_img_finished"));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TaskViewHolder) convertView.getTag();
		}

		TaskItem item = (TaskItem) getItem(position);
		holder.detailText.setText(item.getDesc());
		// A son money of -1 is shown as +N instead of a number.
		if("-1".equals(item.getSonMoney())){
			holder.incomeText.setText("+N");
		}
		else{
			holder.incomeText.setText("+"+item.getSonMoney());
		}
		if(item.isFinished()){
			holder.finishedIcon.setVisibility(View.VISIBLE);
			// The strike-through is set on the text view's paint flags and cleared for unfinished
			// rows, so a recycled row never keeps it from an earlier task.
			holder.detailText.getPaint().setFlags(holder.detailText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else{
			holder.finishedIcon.setVisibility(View.INVISIBLE);
			holder.detailText.getPaint().setFlags(holder.detailText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			// highlight the first unfinished task
			boolean is=false;
			// An unfinished row is highlighted when it is first or directly follows a finished
			// row. For the sequence finished, finished, open, open, only row 2 gets style 4 and
			// row 3 gets style 5.
			if (position == 0) {
				is = true;
			} else {
				TaskItem t2 = (TaskItem) getItem(position - 1);
				if (t2.isFinished()) {
					is = true;
				}
			}
			if (is) {
				holder.detailText.setTextAppearance(getContext(),
						ResourceUtil.getStyleId(getContext(), "style_ssmm_text_4_15"));
				holder.incomeText.setTextAppearance(getContext(),
						ResourceUtil.getStyleId(getContext(), "style_ssmm_text_4_15"));
			} else {
				holder.detailText.setTextAppearance(getContext(),
						ResourceUtil.getStyleId(getContext(), "style_ssmm_text_5_15"));
				holder.incomeText.setTextAppearance(getContext(),
						ResourceUtil.getStyleId(getContext(), "style_ssmm_text_5_15"));
			}
		}
		
		return view;
	}

	
}
