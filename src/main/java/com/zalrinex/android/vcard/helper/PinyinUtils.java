package com.zalrinex.android.vcard.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of names for sorting, section letters and search (pinyin4j). Pinyin is upper case with
 * one space between syllables, e.g. "张三 Li" gives "ZHANG SAN LI", so that the initials can be
 * taken from it ("ZSL").
 */
public class PinyinUtils {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** Words that mark a text as a job title. */
	private static final String[] JOB_TITLE_WORDS = { "经理", "总监", "主管", "主任", "总裁", "董事", "CEO", "CTO",
			"CFO", "COO", "工程师", "设计师", "助理", "专员", "顾问", "秘书", "会计", "律师", "教授", "老师", "医生", "厂长",
			"部长", "处长", "科长", "局长", "院长", "校长", "店长", "组长", "总工", "代表", "合伙人", "创始人",
			"MANAGER", "DIRECTOR", "ENGINEER", "PRESIDENT", "ASSISTANT", "CONSULTANT", "OFFICER", "SUPERVISOR" };

	private static boolean isChinese(char c) {
		return c >= '\u4e00' && c <= '\u9fa5';
	}

	public static boolean containsChinese(String text) {
		if (text != null) {
			for (int i = 0; i < text.length(); i++) {
				if (isChinese(text.charAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Upper-case pinyin of the text, one syllable per Chinese character, separated by single
	 * spaces; other characters are kept (upper-cased) as words of their own. "" for null.
	 */
	public static String getPinyin(String text) {
		StringBuilder builder = new StringBuilder();
		if (text != null) {
			boolean wordEnded = true;
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				String syllable = isChinese(c) ? toSyllable(c) : null;
				if (syllable != null) {
					appendWord(builder, syllable);
					wordEnded = true;
				} else if (Character.isWhitespace(c)) {
					wordEnded = true;
				} else {
					if (wordEnded && builder.length() > 0) {
						builder.append(' ');
					}
					builder.append(Character.toUpperCase(c));
					wordEnded = false;
				}
			}
		}
		return builder.toString();
	}

	public static String toPinyin(String text) { return getPinyin(text); }

	private static void appendWord(StringBuilder builder, String word) {
		if (builder.length() > 0) {
			builder.append(' ');
		}
		builder.append(word);
	}

	private static String toSyllable(char c) {
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			return readings != null && readings.length > 0 ? readings[0] : null;
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}

	/** The first letter of each word of a pinyin string: "ZHANG SAN" gives "ZS". */
	public static String getInitials(String pinyin) {
		StringBuilder builder = new StringBuilder();
		if (pinyin != null) {
			for (String word : pinyin.trim().split("\\s+")) {
				if (word.length() > 0) {
					builder.append(word.charAt(0));
				}
			}
		}
		return builder.toString();
	}

	public static String getPinyinInitials(String pinyin) { return getInitials(pinyin); }

	public static String toInitials(String pinyin) { return getInitials(pinyin); }

	/** The section letter of a name: the first letter of its pinyin, A to Z, or "#". */
	public static String getFirstLetter(String name) {
		String pinyin = getPinyin(name == null ? null : name.trim());
		if (pinyin.length() > 0) {
			char first = pinyin.charAt(0);
			if (first >= 'A' && first <= 'Z') {
				return String.valueOf(first);
			}
		}
		return "#";
	}

	public static String getSectionKey(String name) { return getFirstLetter(name); }

	public static String getIndexLetter(String name) { return getFirstLetter(name); }

	public static String getSortLetter(String name) { return getFirstLetter(name); }

	/** Whether the text reads as a job title (it names a post such as 经理 or Manager). */
	public static boolean isJobTitle(String text) {
		if (text == null || text.trim().length() == 0) {
			return false;
		}
		String upper = text.toUpperCase();
		for (String word : JOB_TITLE_WORDS) {
			if (upper.contains(word)) {
				return true;
			}
		}
		return false;
	}
}
