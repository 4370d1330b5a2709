/*
 * Per-row cache of the live list views, stored as the row's tag so a recycled row skips the
 * findViewById lookups.
 */
package com.syrovan.more;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存类
 */
final class ViewHolder {
    final LiveListActivity activity;

    TextView name;
    ImageView thumbnail;
    TextView playButton;
    TextView offlineLabel;

    ViewHolder(LiveListActivity liveListActivity)
    {
        activity = liveListActivity;
    }
}
