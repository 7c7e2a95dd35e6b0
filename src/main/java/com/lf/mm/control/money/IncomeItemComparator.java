/*
 * Compares IncomeItems by getTime in ascending order, so a sort puts the oldest day first; equal
 * times compare as 0.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.money.model.IncomeItem;

import java.util.Comparator;

/**
 * Orders days oldest first.
 */
final class IncomeItemComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		long t1 = ((IncomeItem) o1).getTime();
		long t2 = ((IncomeItem) o2).getTime();
		return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
	}
}
