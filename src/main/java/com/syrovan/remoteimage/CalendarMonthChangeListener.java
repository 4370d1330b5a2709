package com.syrovan.remoteimage;

import android.widget.TextView;

import com.syrovan.custom.SizeChangeListener;

/**
 * Month change callback from the calendar; its two values are the year and the month shown.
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
    public final void onSizeChanged(int year, int month) {
        monthLabel.setText(year + "年" + month + "月");
    }
}
