/*
 * A lazily created singleton that builds a DatePicker limited to the whole years fromYear through
 * toYear. The picker starts at a parsed or current date that is clamped into that range.
 * getSelectedText formats the picker's date as yyyy-MM-dd. The picker field holds the view from
 * the latest createView, so getSelectedText must follow a createView call.
 */
package com.zalrinex.android.vcard.widget.xbdialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择：生成限定年份范围的日期视图，并以 yyyy-MM-dd 给出所选日期
 */
public class DatePicker2 {

	private static DatePicker2 instance;

	private DatePicker picker;

	public static DatePicker2 getInstance() {
		if (instance == null) {
			instance = new DatePicker2();
		}
		return instance;
	}

	public View createView(Context context, int fromYear, int toYear) {
		return createView(context, fromYear, toYear, null);
	}

	/**
	 * Starts at current (yyyy-MM-dd) when it parses, otherwise at today; both are kept within
	 * fromYear to toYear.
	 */
	public View createView(Context context, int fromYear, int toYear, String current) {
		picker = new DatePicker(context);
		Calendar min = Calendar.getInstance();
		// Calendar.getInstance keeps the current time of day, so the bounds are Jan 1 and Dec 31
		// at that time.
		min.set(fromYear, Calendar.JANUARY, 1);
		Calendar max = Calendar.getInstance();
		max.set(toYear, Calendar.DECEMBER, 31);
		picker.setMinDate(min.getTimeInMillis());
		picker.setMaxDate(max.getTimeInMillis());
		Calendar start = Calendar.getInstance();
		if (current != null) {
			try {
				start.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(current));
			} catch (ParseException e) {
				// not a date: start at today
			}
		}
		// Example: with fromYear 1950 and current "1900-05-01", start becomes min, which is
		// January 1, 1950.
		if (start.before(min)) {
			start = min;
		} else if (start.after(max)) {
			start = max;
		}
		picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		return picker;
	}

	public String getSelectedText() {
		// Calendar months are zero-based, so March reads as 2 and is written as "03".
		return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1,
				picker.getDayOfMonth());
	}
}
