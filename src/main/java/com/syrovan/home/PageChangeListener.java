package com.syrovan.home;

import android.support.v4.view.ba;

final class PageChangeListener implements ba {
    final LauchActivity activity;

    PageChangeListener(LauchActivity paramLauchActivity) {
        this.activity = paramLauchActivity;
    }

    /**
     * Keeps the activity's currentPage equal to the int passed in.
     */
    public final void a(int paramInt) {
        this.activity.currentPage = paramInt;
    }
}
