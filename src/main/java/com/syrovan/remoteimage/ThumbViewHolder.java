/*
 * Holds a cell's thumbnail, check and record icon views, stored as the view tag so recycled cells
 * skip findViewById.
 */
package com.syrovan.remoteimage;

import android.widget.ImageView;

import com.syrovan.headergridview.MyImageView;

public final class ThumbViewHolder {
    
    public MyImageView image;
    public ImageView check;
    public ImageView localRecordIcon;
    final RemoteImageActivity activity;

    public ThumbViewHolder(RemoteImageActivity parentActivity) {
        this.activity = parentActivity;
    }
}
