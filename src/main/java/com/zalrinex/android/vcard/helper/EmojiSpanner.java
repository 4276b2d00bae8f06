/*
 * Turns the codes f001 to f020 in text into image spans, each code naming a drawable resource.
 * addEmojiSpans compiles the case-insensitive pattern and catches reflection and parse errors.
 * applyEmojiSpans adds one span, then recurses past it to handle the next code.
 */
package com.zalrinex.android.vcard.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanner {

	@SuppressWarnings("unused")
	private static final String TAG = EmojiSpanner.class.getSimpleName();
	
	/**
	 * Width and height of each scaled emoji bitmap, read once when the class loads.
	 */
	public static final int EMOJI_SIZE = ImageLoader.getDimension(
			AppUtils.getAppContext(), R.dimen.emotion_small);
	
	public static SpannableString addEmojiSpans(Context context, String text) {

		SpannableString ss = new SpannableString(text);
		Pattern p = Pattern
				.compile(
						"f001|f002|f003|f004|f005|f006|f007|f008|f009|f010|f011|f012|f013|f014|f015|f016|f017|f018|f019|f020",
						Pattern.CASE_INSENSITIVE);

		// Spans set before an exception stay on the returned string; the rest of the text stays
		// plain.
		try {
			EmojiSpanner.applyEmojiSpans(context, ss, p, 0);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return ss;
	}

	public static void applyEmojiSpans(Context context, SpannableString ss,
			Pattern p, int startIndex) throws IllegalAccessException,
			NoSuchFieldException {

		Matcher m = p.matcher(ss);

		while (m.find()) {

			String emotion = m.group();

			// Each recursive call rescans from the start with a new matcher, so matches before
			// startIndex are skipped.
			if (m.start() < startIndex) {
				continue;
			}
			// the matched text is the name of a drawable resource
			Field field = R.drawable.class.getDeclaredField(emotion.toLowerCase(Locale.ROOT));
			int resourceId = Integer.parseInt(field.get(null).toString());
			if (resourceId != 0) {

				Bitmap bmp = BitmapFactory.decodeResource(context
						.getResources(), resourceId);
				bmp = Bitmap.createScaledBitmap(bmp, EMOJI_SIZE, EMOJI_SIZE,
						true);
				ImageSpan imageSpan = new ImageSpan(
						AppUtils.getAppContext(), bmp);
				
				int start = m.start();
				int end = start + emotion.length();
				
				ss.setSpan(imageSpan, m.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// In "hi f003 x", the span covers 3 to 7 and the call recurses from 7. The break
				// then ends this loop, leaving all later codes to the recursion.
				if (end < ss.length()) {
					applyEmojiSpans(context, ss, p, end);
				}
				break;
			}
		}
	}
}
