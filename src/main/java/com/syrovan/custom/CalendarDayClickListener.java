/*
 * Turns a click on a calendar cell into a date. It finds the cell's position among its row's
 * children and the row's position in the table, then passes dates[row][column] to the calendar's
 * callback.
 */
package com.syrovan.custom;

import android.view.View;
import android.view.ViewGroup;

final class CalendarDayClickListener implements View.OnClickListener {
	CalendarDayClickListener(KCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public final void onClick(View view) {
		// 根据被点击控件所在的列和行取得对应日期，找不到时取0
		ViewGroup row = (ViewGroup) view.getParent();
		int column = 0;
		for (int j = 0; j < row.getChildCount(); j++) {
			if (view.equals(row.getChildAt(j))) {
				column = j;
				break;
			}
		}
		ViewGroup table = (ViewGroup) row.getParent();
		int i = 0;
		for (int k = 0; k < table.getChildCount(); k++) {
			if (row.equals(table.getChildAt(k))) {
				i = k;
				break;
			}
		}
		// No callback is made while dateCallback is null, and dates must have at least as many
		// rows and columns as the table.
		if (this.calendar.dateCallback != null)
			this.calendar.dateCallback.onTextChanged(this.calendar.dates[i][column]);
	}

	final KCalendar calendar;
}
