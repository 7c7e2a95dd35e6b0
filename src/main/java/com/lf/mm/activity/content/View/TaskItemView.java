/*
 * Base for task rows: a subclass builds its view in bindExpanded or bindSimple and exposes it
 * through getView(). release() only delegates to recycle().
 */
package com.lf.mm.activity.content.View;

import android.view.View;

abstract public class TaskItemView {
	abstract public void recycle();
	abstract public View getView();
	abstract public void bindExpanded();
	abstract public void bindSimple();

	public void release() {
		recycle();
	}
}
