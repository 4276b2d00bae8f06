/*
 * Date picker listener that writes the chosen date into the region and city fields and stores its
 * parts on the activity.
 */
package com.zalrinex.android.vcard.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalrinex.android.vcard.helper.ImageLoader;

class UserEditDateSetListener implements DatePickerDialog.OnDateSetListener {
	final MyCardUserEditActivity activity;
	
	UserEditDateSetListener(MyCardUserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, 
			int monthOfYear, int dayOfMonth) {
		// The picker's month is zero-based, so year 2020, month 0, day 5 becomes "2020-1-5", with
		// no zero padding.
		String region = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		String date = ImageLoader.toDisplayDate(region);
		String cityValue = ImageLoader.toShortDate(region);
		ImageLoader.setText(activity.regionText, region);
		ImageLoader.setText(activity.cityText, cityValue);
		activity.dateYear = year;
		// Stored zero-based, as the picker reports it.
		activity.dateMonth = monthOfYear;
		activity.dateDay = dayOfMonth;
	}

}
