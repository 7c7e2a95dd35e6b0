/*
 * Holds the name and income text views of one friend row.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.TextView;

/**
 * 一个装载控件的实体类
 * 
 */

public final class FriendHolder {
	public TextView income;
	public TextView name;

	public FriendHolder(FriendListAdapter adapter) {
	}
}
