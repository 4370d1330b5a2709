/*
 * On click, hides the long-press panel and scrolls the normal row back by 80 pixels, undoing
 * ShowPanelLongClickListener.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.client.R;

final class HidePanelClickListener implements View.OnClickListener {
    final RemoteDownloadActivity activity;

    HidePanelClickListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The panelShown check keeps repeated clicks from scrolling the row further left.
        if (this.activity.panelShown) {
            this.activity.longPressLayout.setVisibility(View.GONE);
            this.activity.findViewById(R.id.ll_undownloaded_normal).scrollBy(-80, 0);
            this.activity.panelShown = false;
        }
    }
}
