/*
 * View holder for one Wi-Fi list row. It keeps the row's name text and signal icon so getView
 * avoids repeated findViewById lookups.
 */
package com.syrovan.bind;

import android.widget.ImageView;
import android.widget.TextView;

public final class WifiItemHolder {
    final WifiListAdapter owner;
    public TextView nameView;
    public ImageView signalIcon;

    public WifiItemHolder(WifiListAdapter owner) {
        this.owner = owner;
        this.nameView = null;
        this.signalIcon = null;
    }
}
