/*
 * Plain holder pairing an arbitrary data object with its index and a selected flag.
 */
package com.lf.view.tools.activity.support;

final class PageItem {
	Object data;
	int index;
	boolean selected;
}
