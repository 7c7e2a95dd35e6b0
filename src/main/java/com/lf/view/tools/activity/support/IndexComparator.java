/*
 * Orders PageItem objects by ascending index; for example, indexes 3 and 5 give -2, so 3 sorts
 * first.
 */
package com.lf.view.tools.activity.support;

import java.util.Comparator;

final class IndexComparator implements Comparator {

    IndexComparator() {
    }

    public final int compare(Object left, Object right) {
        PageItem itemLeft = (PageItem)left;
        PageItem itemRight = (PageItem)right;
        return itemLeft.index - itemRight.index;
    }
}
