/*
 * Orders any two Number objects by their double values through Double.compare, shared as a single
 * INSTANCE.
 */
package app.toll.adapter;

import java.util.Comparator;

public final class NumberComparator implements Comparator {
    public static final NumberComparator INSTANCE = new NumberComparator();

    @Override
    public final int compare(Object first, Object second) {
        return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
    }
}
