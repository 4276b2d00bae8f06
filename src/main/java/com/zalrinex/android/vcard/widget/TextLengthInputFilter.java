package com.zalrinex.android.vcard.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.zalrinex.android.vcard.helper.PinyinUtils;

/**
 * Limits the length of the input; the short limit applies when the existing
 * or the new text matches {@link PinyinUtils#containsChinese}, else the long one
 */
public class TextLengthInputFilter implements InputFilter {
	
	private int shortLimit;
	private int longLimit;
	private int currentLimit;
	private boolean active = false;

	/**
	 * The constructor of the filter
	 */
	public TextLengthInputFilter(int shortLimit, int longLimit) {
		this.shortLimit = shortLimit;
		this.longLimit = longLimit;
		this.active = true;
	}

	@Override
	public CharSequence filter(CharSequence source,	int start, int end,	Spanned dest, int dstart, int dend) {
		// The only constructor sets active, so the limit is chosen again on every call.
		if (this.active) {
			if (PinyinUtils.containsChinese(dest.toString()) || PinyinUtils.containsChinese(source.toString())) {
				this.currentLimit = this.shortLimit;
			} else {
				this.currentLimit = this.longLimit;
			}
		}
		// This is the room left once the replaced range is removed. For example, limit 10, dest
		// length 8 and 2 chars replaced gives 10 - (8 - 2) = 4.
		int nDelta = this.currentLimit - (dest.length() - (dend - dstart));
		// With no room the input is rejected. With enough room it is kept as is (null). Otherwise
		// it is cut to the room left.
		return (nDelta <= 0 ? "" : (nDelta >= end - start ? null : source.subSequence(start, nDelta + start)));
	}
}
