/*
 * Holds fifteen task type ids as strings in a synchronized list filled at class load; single calls
 * are synchronized, but iterating needs a synchronized block on the list.
 */
package com.lf.mm.control.broadcast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TaskTypeIds
{
    public static final List typeIds;

    static
    {
        typeIds = Collections.synchronizedList(new ArrayList());
        typeIds.add("8");
        typeIds.add("10");
        typeIds.add("5");
        typeIds.add("30");
        typeIds.add("6");
        typeIds.add("101");
        typeIds.add("20");
        typeIds.add("40");
        typeIds.add("50");
        typeIds.add("60");
        typeIds.add("70");
        typeIds.add("501");
        typeIds.add("502");
        typeIds.add("503");
        typeIds.add("90");
    }
}
