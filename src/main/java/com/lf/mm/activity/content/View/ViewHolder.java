/*
 * Public slots for one row's icon, image and text views, filled by callers.
 */
package com.lf.mm.activity.content.View;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public ImageView icon,image;
	public TextView title,subtitle,content,footer;

	public ViewHolder(TaskInfoView2 view) {}
}
