package com.zalrinex.android.vcard.helper;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

/**
 * Limits the text to characters that are one byte in the platform default charset.
 */
public class ByteLengthWatcher implements TextWatcher {

	@Override
	public void afterTextChanged(Editable s) {
		String string = s.toString();
		// reject characters that take more than one byte
		if (s.toString().getBytes().length != s.length()) {
			// Only the first such character is removed. The deletion runs this watcher again.
			int start = 0;
			int end = string.offsetByCodePoints(start, 1);
			while (end < string.length() && string.substring(start, end).getBytes().length == end - start) {
				start = end;
				end = string.offsetByCodePoints(start, 1);
			}
			s.delete(start, end);
			AppUtils.showShortResToast(R.string.max_length_reached);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
