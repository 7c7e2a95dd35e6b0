/*
 * Single-method callback that is handed an integer index.
 */
package com.lf.view.tools.activity.support;

public interface IndexCallback {
	void onIndexChanged(int index);
}
