/*
 * Static value helpers: the null and emptiness checks used across these utilities, string
 * comparison, hex conversion, whole-file reading, an id from thread CPU time, and thin wrappers
 * over AesCipher. Several helpers print a failure and return a fallback, such as -1 or null,
 * instead of throwing.
 */
package com.zalrinex.android.util;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import com.zalrinex.android.common.util.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class ValueUtils {

	public static final int getThreadTimeId() {

		int result = -1;
		try {

			// The remainder keeps the value within int range before intValue; for example,
			// 2147483650 ms % 2147483647 = 3.
			result = Long.valueOf(SystemClock.currentThreadTimeMillis() % Integer.MAX_VALUE).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@SuppressLint("DefaultLocale")
	public static String toHex(byte[] mVal) {

		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < mVal.length; i++) {
			// Masking with 0xFF first maps a negative byte into 0 to 255, so -1 becomes "ff". A
			// single digit is padded, so 10 gives "a", then "0a", then "0A" after uppercasing.
			String substance = Integer.toHexString((mVal[i] & 0xFF));
			if (substance.length() == 1) {
				substance = "0" + substance;
			}

			substance = substance.toUpperCase();

			stringBuffer.append(substance);
		}
		return stringBuffer.toString();
	}

	public static final boolean isNull(Object val) {

		return val == null;
	}

	/**
	 * <p>
	 * Checks if Strings are equal, given the specified options.
	 * </p>
	 * 
	 * @param src
	 *          String source.
	 * @param dst
	 *          String dest.
	 * @param trim
	 *          Perform a trim first.
	 * @return True if equals.
	 */
	public static boolean isEqual(String src, String dst, boolean trim) {

		return ValueUtils.isEqual(src, dst, trim, false);
	}

	/**
	 * <p>
	 * Checks if Strings are equal, given the specified options.
	 * </p>
	 * 
	 * @param src
	 *          String source.
	 * @param dst
	 *          String dest.
	 * @param trim
	 *          Perform a trim first.
	 * @param ignoreCase
	 *          Perform case insensitive comparison.
	 * @return True if equals.
	 */
	public static boolean isEqual(String src, String dst, boolean trim, boolean ignoreCase) {

		boolean result = false;

		// Two nulls are equal and a single null is unequal, so trim and ignoreCase matter only
		// when both strings are present.
		if (ValueUtils.isNull(src) && ValueUtils.isNull(dst)) {
			result = true;
		} else if (ValueUtils.isNull(src) && ValueUtils.isNotNull(dst)
				|| ValueUtils.isNotNull(src) && ValueUtils.isNull(dst)) {
			result = false;
		} else {
			if (trim) {
				if (ignoreCase) {
					result = src.trim().equalsIgnoreCase(dst.trim());
				} else {
					result = src.trim().equals(dst.trim());
				}
			} else {
				if (ignoreCase) {
					result = src.equalsIgnoreCase(dst);
				} else {
					result = src.equals(dst);
				}
			}
		}
		return result;
	}

	/**
	 * Read file
	 */
	public static byte[] readFileBytes(File file) {

		// Stays null for a null file or any IOException; an empty file gives an empty array.
		byte[] result = null;
		FileInputStream fis = null;
		ByteArrayOutputStream dos = null;

		try {

			if (file != null) {
				fis = new FileInputStream(file);

				dos = new ByteArrayOutputStream(1000);

				byte[] buff = new byte[1000];

				int n;

				while ((n = fis.read(buff)) != -1) {
					dos.write(buff, 0, n);
				}

				result = dos.toByteArray();
			}

		} catch (IOException e) {

			e.printStackTrace();

		} finally {

			if (ValueUtils.isNotNull(fis)) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (ValueUtils.isNotNull(dos)) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static byte[] hexToBytes(String hexString) {

		byte[] buf;

		// An empty string gives null. For an odd length the last digit is ignored, since length /
		// 2 rounds down. Each pair becomes high * 16 + low: "1F" gives 31, and "FF" gives 255,
		// which the byte cast stores as -1. A non-hex character throws NumberFormatException.
		if (hexString.length() < 1) buf = null;
		else {
			buf = new byte[hexString.length() / 2];

			for (int i = 0; i < hexString.length() / 2; i++) {

				buf[i] = (byte) (Integer
						.parseInt(hexString.substring(i * 2, i * 2 + 1), 16) * 16 + Integer
						.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16));
			}
		}
		return buf;
	}

	public static byte[] cryptToBytes(String key, String value) {

		// Key comes first here, while decryptToString takes the message first and the key second.
		return AesCipher.encrypt(key, value);
	}

	public static String decryptToString(byte[] messsage, String keyString) {

		String result = null;

		try {

			// The decrypted bytes are decoded with the platform default charset; any exception
			// leaves the result null.
			result = new String(AesCipher.decrypt(messsage, keyString));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static final boolean isNotNull(Object val) {

		return !isNull(val);
	}

	/**
	 * Null, "", a zero date, MIN_VALUE numbers and empty collections, maps,
	 * JSON objects and arrays count as empty.
	 */
	@SuppressWarnings("rawtypes")
	public static final boolean isEmpty(Object val) {

		boolean result = false;

		if (isNull(val)) {
			result = true;
		} else {
			// Branches are tried in order and the first matching type decides. Types not listed
			// fall back to whether toString() is empty, so a Double of 0.0 is not empty.
			if (val instanceof String) {
				result = ((String) val).equals("");
			} else if (val instanceof Date) {
				result = (((Date) val).getTime() == 0);
			} else if (val instanceof Long) {
				result = (((Long) val).longValue() == Long.MIN_VALUE);
			} else if (val instanceof Integer) {
				result = (((Integer) val).intValue() == Integer.MIN_VALUE);
			} else if (val instanceof Collection) {
				result = (((Collection) val).size() == 0);
			} else if (val instanceof Map) {
				result = (((Map) val).size() == 0);
			} else if (val instanceof JSONObject) {
				result = !(((JSONObject) val).keys().hasNext());
			} else if (val.getClass().isArray()) {
				result = (Array.getLength(val) == 0);
			} else {
				result = val.toString().equals("");
			}
		}

		return result;
	}

	public static final boolean isNotEmpty(Object val) {

		return !isEmpty(val);
	}
}
