/*
 * Opens the banner's link in WebActivity when the banner is tapped, then hides the banner view it
 * was built with.
 */
package com.syrovan.home;

import android.view.View;

final class ActivityBannerClickListener implements View.OnClickListener {
    final ActivityBannerRunnable parent;
    final View view;

    ActivityBannerClickListener(ActivityBannerRunnable paramParent, View paramView) {
        this.parent = paramParent;
        this.view = paramView;
    }

    public final void onClick(View paramView) {
                WebActivity.launch(parent.parent.fragment.getActivity(), (this.parent.info.getUrl().startsWith("http")) ? this.parent.info.getUrl() : "http://" + this.parent.info.getUrl(), this.parent.info.getName());
        view.setVisibility(View.GONE);
    }
}
