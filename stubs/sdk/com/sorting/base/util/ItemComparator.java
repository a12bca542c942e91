/*
 * Stand-in for an SDK's sort comparator (not served by any registry): orders two items for
 * com.github.mikephil.charting.a.b.insertionSort.
 */
package com.sorting.base.util;

public interface ItemComparator {
	int compare(Object first, Object second);
}
