/*
 * Closes the calendar popup when its enter button is clicked. Like the back view, it only calls
 * dismiss and applies no date itself.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class EnterClickListener implements View.OnClickListener {
    
    final CalendarPopupWindow popup;
    final RemoteImageActivity activity;
    
    EnterClickListener(CalendarPopupWindow parentPopup, RemoteImageActivity parentActivity) {
        this.popup = parentPopup;
        this.activity = parentActivity;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
