/*
 * Keeps one task row's finished icon, description and income views for reuse.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class TaskViewHolder {
	
	public ImageView finishedIcon;
	public TextView detailText, incomeText;

	public TaskViewHolder(TaskListAdapter adapter) {}
}
