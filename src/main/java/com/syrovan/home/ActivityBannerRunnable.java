/*
 * Shows the activity banner on the main thread: it fills the banner text from the ActivityInfo,
 * makes the banner tappable unless the URL is "#", and schedules it to hide after a delay.
 */
package com.syrovan.home;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.model.ActivityInfo;

final class ActivityBannerRunnable implements Runnable {
    final ShopUrlRunnable parent;
    final ActivityInfo info;

    ActivityBannerRunnable(ShopUrlRunnable paramParent, ActivityInfo paramActivityInfo) {
        this.parent = paramParent;
        this.info = paramActivityInfo;
    }

    public final void run() {
        View activityLayout = this.parent.view.findViewById(R.id.rl_activity);
        activityLayout.setVisibility(View.VISIBLE);
        TextView activityText = (TextView) this.parent.view.findViewById(R.id.tv_activity);
        activityText.setText(info.getContent());
        Log.e("=----------------",info.getUrl());
        // A URL of exactly "#" leaves the banner visible but with no click handler.
        if (!info.getUrl().equals("#"))
            activityLayout.setOnClickListener(new ActivityBannerClickListener(this,activityLayout));

        // HideViewRunnable hides the banner 60000 ms (one minute) later; the post is skipped when
        // the fragment has no activity or that activity has no main looper.
        if ((this.parent.fragment.getActivity() != null) && (this.parent.fragment.getActivity().getMainLooper() != null))
            new Handler(this.parent.fragment.getActivity().getMainLooper()).postDelayed(new HideViewRunnable(this,activityLayout), 60000L);
    }
}
