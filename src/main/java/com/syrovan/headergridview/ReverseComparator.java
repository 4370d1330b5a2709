/*
 * Orders ImageItem objects by descending sort key by comparing the second against the first; any
 * other type throws ClassCastException.
 */
package com.syrovan.headergridview;

import java.util.Comparator;

public final class ReverseComparator implements Comparator {
    
	public ReverseComparator() {
    }
    @Override
	public final int compare(Object first, Object second)
    {
        ImageItem firstItem = (ImageItem)first;
        ImageItem secondItem = (ImageItem)second;
        return secondItem.getSortKey().compareTo(firstItem.getSortKey());
    }
}
