// Stand-in for the Dianru offer-wall SDK's ViewPosition: where a view goes and its size.
// No network.
package com.sellevo.dr.util;

import android.view.ViewGroup;

public class ViewPosition {
	public int x;
	public int y;
	public int width;
	public int height;

	public ViewPosition(int x, int y, ViewGroup.LayoutParams params) {
		this.x = x;
		this.y = y;
		this.width = params.width;
		this.height = params.height;
	}
}
