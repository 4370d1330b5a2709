/*
 * Builds a full-width calendar popup whose height is the screen height minus the status bar, and
 * opens it on the month of activity.currentDate when one is set. Date clicks on the KCalendar go
 * to CalendarDateSelectListener, and month changes update the month label through
 * CalendarMonthChangeListener. The back and enter views each dismiss the popup. refreshDate lets
 * the activity later pass its cachedItems as marked days and reselect currentDate.
 */
package com.syrovan.remoteimage;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.KCalendar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 日历弹窗视图
 */
@SuppressWarnings("deprecation")
public final class CalendarPopupWindow extends PopupWindow {

	KCalendar calendar;
	final RemoteImageActivity activity;

	public CalendarPopupWindow(RemoteImageActivity parentActivity, Context context) {
		activity = parentActivity;
		View view = View.inflate(context, R.layout.popupwindow_calendar, null);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_1));
		// With clipping off, the popup window may extend beyond the screen bounds.
		setClippingEnabled(false);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;

		setHeight(dm.heightPixels - this.getStatusBarHeight());
		setBackgroundDrawable(new BitmapDrawable());
		// Focusable, so the popup receives key events such as back before the activity does.
		setFocusable(true);
		setOutsideTouchable(false);
		setContentView(view);
		update();

		final TextView monthLabel = (TextView)view.findViewById(R.id.popupwindow_calendar_month);
		calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
		final Button enter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);
		monthLabel.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

		// The year is the text before the first dash and the month is the text between the first
		// and last dash. The label and the calendar then move to that month, overriding the
		// default label set just above.
		if(activity.currentDate != null){
			int year = Integer.parseInt(activity.currentDate.substring(0,activity.currentDate.indexOf("-")));
			int month = Integer.parseInt(activity.currentDate.substring(activity.currentDate.indexOf("-") + 1,activity.currentDate.lastIndexOf("-")));
			monthLabel.setText(year + "年" + month + "月");
			calendar.showCalendar(year, month);
			calendar.selectDate(activity.currentDate);
		}

		List<String> list = new ArrayList<String>();
		list.add("2014-04-01");
		list.add("2014-04-02");
		calendar.addMarks(list);

		calendar.setOnDateClickListener(new CalendarDateSelectListener(this,activity));
		calendar.setOnMonthChangeListener(new CalendarMonthChangeListener(this, activity,monthLabel));
		view.findViewById(R.id.calendar_back).setOnClickListener(new BackClickListener(this,activity));
		enter.setOnClickListener(new EnterClickListener(this,activity));
	}

	/**
	 * Reads the platform's internal status_bar_height dimension by reflection. If any step throws,
	 * it falls back to the top of the activity window's visible display frame.
	 */
	private int getStatusBarHeight() {
		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = (Integer) field.get(obj);
			return activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			return frame.top;
		}
	}

	public final void refreshDate(){
		calendar.setMarkedDays(activity.cachedItems);
		calendar.selectDate(activity.currentDate);
	}

}
