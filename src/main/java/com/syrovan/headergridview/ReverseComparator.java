package com.syrovan.headergridview;

import java.util.Comparator;

public final class ReverseComparator implements Comparator {
    
	public ReverseComparator() {
    }
    @Override
	public final int compare(Object obj, Object obj1)
    {
        ImageItem imageitem = (ImageItem)obj;
        ImageItem imageitem1 = (ImageItem)obj1;
        return imageitem1.getSortKey().compareTo(imageitem.getSortKey());
    }
}
