package com.syrovan.remoteimage;

import android.widget.TextView;

import com.syrovan.custom.SizeChangeListener;

/**
 * Month change callback from the calendar. The label is built as w年h月, so w is the year and h the
 * month.
 */
final class CalendarMonthChangeListener implements SizeChangeListener {
    
    final CalendarPopupWindow popup;
    final RemoteImageActivity activity;
    final TextView monthLabel;
    
    CalendarMonthChangeListener(CalendarPopupWindow parentPopup, RemoteImageActivity parentActivity, TextView parentMonthLabel) {
        this.popup = parentPopup;
        this.activity = parentActivity;
        this.monthLabel = parentMonthLabel;
    }

    @Override
    public final void onSizeChanged(int w, int h) {
        monthLabel.setText(w + "年" + h + "月");
    }
}
