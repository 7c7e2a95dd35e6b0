/*
 * Keeps the image view of a side task row on the row's tag.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;

public final class SideTaskHolder {
	public ImageView image;

	public SideTaskHolder(SideTaskAdapter adapter) {
	}
}
