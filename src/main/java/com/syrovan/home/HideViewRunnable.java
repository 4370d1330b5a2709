/*
 * Hides the given view when run; ActivityBannerRunnable posts it to take the banner down after a
 * delay.
 */
package com.syrovan.home;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final ActivityBannerRunnable parent;
    final View view;

    HideViewRunnable(ActivityBannerRunnable paramParent, View paramView) {
        this.parent = paramParent;
        this.view = paramView;
    }

    public final void run() {
        view.setVisibility(View.GONE);
    }
}
