/*
 * Caches one list row's views for ShareVideoAdapter so getView can rebind without looking them up
 * again.
 */
package com.syrovan.home;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareVideoHolder {
    final ShareVideoFragment owner;
    TextView name;
    ImageView thumbnail;
    TextView playButton;
    TextView offlineLabel;

    ShareVideoHolder(ShareVideoFragment owner) {
        super();
        this.owner = owner;
    }

}
