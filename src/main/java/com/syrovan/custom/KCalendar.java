/*
 * Builds a header row and a 6 by 7 grid of TextViews once, in the constructor, and afterwards only
 * changes their text and colours. showCalendar fills dates from the Sunday on or before the
 * month's first day and calls refresh, which repaints every cell from dates, selectedDate and
 * marks; the selection and mark setters also end in refresh. Dates are compared as exact
 * yyyy-MM-dd strings, so callers must use that format.
 */
package com.syrovan.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid (six weeks from Sunday) for picking a day. dates[row][column] holds each cell's day
 * as "yyyy-MM-dd"; a tap reports it to dateCallback. Marked days show red, the selected day
 * highlighted.
 */
public class KCalendar extends LinearLayout {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * 42 cells always cover a month: at most 6 leading days plus 31 days makes 37.
	 */
	String[][] dates = new String[6][7];
	TextCallback dateCallback;
	private SizeChangeListener monthListener;
	private final LinearLayout table;
	private final List<String> marks = new ArrayList<String>();
	private String selectedDate;
	private int year, month;

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(context);
		for (String day : WEEK)
			header.addView(cell(context, day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		table = new LinearLayout(context);
		table.setOrientation(VERTICAL);
		for (int row = 0; row < dates.length; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int column = 0; column < 7; column++) {
				TextView day = cell(context, "");
				day.setOnClickListener(new CalendarDayClickListener(this));
				line.addView(day, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
			// Each row takes weight 1 of the table's height, so all six rows share it equally.
			table.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		addView(table, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		Calendar today = Calendar.getInstance();
		// Calendar months count from 0, hence the + 1.
		showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
	}

	private static TextView cell(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		return view;
	}

	public final int getCalendarYear() {
		return year;
	}

	/** 1 to 12. */
	public final int getCalendarMonth() {
		return month;
	}

	/** Shows the given month (1 to 12) and reports it to the month listener. */
	public final void showCalendar(int year, int month) {
		this.year = year;
		this.month = month;
		Calendar day = Calendar.getInstance();
		// Clearing first resets every field, including the time, so only the year, month and day
		// set below count.
		day.clear();
		day.set(year, month - 1, 1);
		// Steps back to Sunday: a month whose first day is a Wednesday has DAY_OF_WEEK 4, so it
		// moves 1 - 4 = -3 days, and a month starting on a Sunday moves 0.
		day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
		for (int row = 0; row < dates.length; row++)
			for (int column = 0; column < 7; column++) {
				// Locale.US keeps the digits ASCII, so the strings match marks and selections
				// passed in from outside.
				dates[row][column] = String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR),
						day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		refresh();
		// The constructor's own call reports nothing, because no listener can be set before it
		// runs.
		if (monthListener != null)
			monthListener.onSizeChanged(year, month);
	}

	public final void previousMonth() {
		if (month == 1)
			showCalendar(year - 1, 12);
		else
			showCalendar(year, month - 1);
	}

	public final void nextMonth() {
		if (month == 12)
			showCalendar(year + 1, 1);
		else
			showCalendar(year, month + 1);
	}

	/** date is "yyyy-MM-dd". */
	public final void selectDate(String date) {
		selectedDate = date;
		refresh();
	}

	public final void clearSelection() {
		selectedDate = null;
		refresh();
	}

	/**
	 * Appends without removing duplicates; repeats are harmless, because refresh only tests
	 * contains.
	 */
	public final void addMarks(List<String> days) {
		marks.addAll(days);
		refresh();
	}

	/** Replaces the marked days ("yyyy-MM-dd"). */
	public final void setMarkedDays(List<String> days) {
		marks.clear();
		if (days != null)
			marks.addAll(days);
		refresh();
	}

	public final void setOnDateClickListener(TextCallback callback) {
		dateCallback = callback;
	}

	/** The listener gets (year, month). */
	public final void setOnMonthChangeListener(SizeChangeListener listener) {
		monthListener = listener;
	}

	private void refresh() {
		String prefix = String.format(Locale.US, "%04d-%02d", year, month);
		for (int row = 0; row < dates.length; row++) {
			LinearLayout line = (LinearLayout) table.getChildAt(row);
			for (int column = 0; column < 7; column++) {
				String date = dates[row][column];
				TextView view = (TextView) line.getChildAt(column);
				// substring(8) is the day part, and parseInt turns 07 into 7.
				view.setText(String.valueOf(Integer.parseInt(date.substring(8))));
				boolean selected = date.equals(selectedDate);
				view.setBackgroundColor(selected ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
				// Colour priority: white when selected, otherwise red when marked, otherwise dark
				// gray for days in the shown month and light gray for the spill-over days.
				if (selected)
					view.setTextColor(Color.WHITE);
				else if (marks.contains(date))
					view.setTextColor(Color.RED);
				else
					view.setTextColor(date.startsWith(prefix) ? Color.DKGRAY : Color.LTGRAY);
			}
		}
	}
}
