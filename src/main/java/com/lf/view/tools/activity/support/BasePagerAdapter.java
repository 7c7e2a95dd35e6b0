/*
 * Minimal pager adapter contract: subclasses give the page count and the view-to-object test, and
 * must override instantiateItem and destroyItem, whose defaults throw
 * UnsupportedOperationException.
 */
package com.lf.view.tools.activity.support;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePagerAdapter {

	private DataSetObservable observable = new DataSetObservable();

	public abstract int getCount();

	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException(
				"Required method instantiateItem was not overridden");
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException(
				"Required method destroyItem was not overridden");
	}

	/**
	 * returns whether the view belongs to the given object.
	 */
	public abstract boolean isViewFromObject(View view, Object object);

	public final void notifyDataSetChanged() {
		// Tells every observer registered on the internal DataSetObservable that the data changed.
		this.observable.notifyChanged();
	}
}
