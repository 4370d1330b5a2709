/*
 * Tracks the guide pager. The index of each selected page is stored in the launch activity's
 * currentPage, and the scroll callbacks are ignored entirely.
 */
package com.syrovan.home;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LauchActivity activity;

    PageChangeListener(LauchActivity paramLauchActivity) {
        this.activity = paramLauchActivity;
    }

    public final void onPageSelected(int paramInt) {
        this.activity.currentPage = paramInt;
    }

    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public final void onPageScrollStateChanged(int state) {
    }
}
