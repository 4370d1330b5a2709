/*
 * Plain holder for a title view and a select-group view, which its creator fills in and reads.
 */
package com.syrovan.remoteimage;

import android.widget.TextView;

public final class RecordViewHolder {
    final RemoteImageActivity activity;
    public TextView titleView;
    public TextView selectGroupView;

    public RecordViewHolder(RemoteImageActivity activity) {
        this.activity = activity;
    }
}
