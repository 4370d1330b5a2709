/*
 * Closes the calendar popup when its calendar_back view is clicked; onClick only calls dismiss and
 * changes no date or list state itself.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    
    final CalendarPopupWindow popup;
    final RemoteImageActivity activity;
    
    BackClickListener(CalendarPopupWindow parentPopup, RemoteImageActivity parentActivity) {
        this.popup = parentPopup;
        this.activity = parentActivity;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
