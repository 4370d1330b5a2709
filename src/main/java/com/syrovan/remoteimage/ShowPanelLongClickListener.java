/*
 * On long press, shows the long-press panel and scrolls the normal row 80 pixels right, the
 * inverse of HidePanelClickListener.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.client.R;

final class ShowPanelLongClickListener implements View.OnLongClickListener {
    final RemoteDownloadActivity activity;

    ShowPanelLongClickListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The panelShown flag keeps repeated long presses from scrolling further, and returning
        // true consumes the press.
        if (!this.activity.panelShown) {
            this.activity.longPressLayout.setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.ll_undownloaded_normal).scrollBy(80, 0);
            this.activity.panelShown = true;
        }
        return true;
    }
}
