/*
 * Stand-in for an SDK's sort comparator (not served by any registry): orders two items for
 * AppUtils.insertionSort.
 */
package com.sorting.base.util;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

public interface ItemComparator {
	int compare(Object first, Object second);
}
