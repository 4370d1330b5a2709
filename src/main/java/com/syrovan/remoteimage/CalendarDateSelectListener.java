/*
 * Handles a date click in the popup's KCalendar, where the clicked string's middle dash-separated
 * field is the month. A click in the shown month selects that date. If it differs from
 * activity.currentDate, both lists are flagged for reload and refreshed. Either way the popup then
 * closes and the calendar button shows currentDate.
 */
package com.syrovan.remoteimage;

import com.syrovan.custom.TextCallback;

final class CalendarDateSelectListener implements TextCallback {
    
    final CalendarPopupWindow popup;
    final RemoteImageActivity activity;

    CalendarDateSelectListener(CalendarPopupWindow parentPopup, RemoteImageActivity parentActivity) {
        this.popup = parentPopup;
        this.activity = parentActivity;
    }

    @Override
    public final void onTextChanged(String text) {
        int value = Integer.parseInt(text.substring(text.indexOf("-") + 1, text.lastIndexOf("-")));
        // A day from a neighbouring month only pages the calendar. The -11 covers the year wrap:
        // with month 1 shown and month 12 clicked, 1 - 12 = -11, so previousMonth runs.
        if (popup.calendar.getCalendarMonth() - value == 1 || popup.calendar.getCalendarMonth() - value == -11) {
            // 上一月
            popup.calendar.previousMonth();
        } else if (value - popup.calendar.getCalendarMonth() == 1 || value - popup.calendar.getCalendarMonth() == -11) {
            popup.calendar.nextMonth();
        } else {
            // 当前月
            popup.calendar.clearSelection();
            popup.calendar.selectDate(text);
            if (!popup.activity.currentDate.equals(text)) {
                popup.activity.cloudNeedsLoad = true;
                popup.activity.sdNeedsLoad = true;
                popup.activity.currentDate = text;
                popup.activity.refreshList();
            }
            
        }
        popup.dismiss();
        popup.activity.calendarButton.setText(popup.activity.currentDate);
    }
}
