package com.lf.mm.control.money;

import com.lf.mm.control.money.model.IncomeRecord;

import java.util.Comparator;

/**
 * Orders the records of a day newest first.
 */
final class IncomeRecordComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		long t1 = ((IncomeRecord) o1).getTimeMillis();
		long t2 = ((IncomeRecord) o2).getTimeMillis();
		return t1 > t2 ? -1 : (t1 == t2 ? 0 : 1);
	}
}
