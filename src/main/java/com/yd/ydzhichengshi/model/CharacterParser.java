package com.yd.ydzhichengshi.model;

import android.icu.text.Transliterator;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into pinyin, lower case and without spaces (北京 gives "beijing"); other
 * characters are kept as they are. It reads each character with the platform's ICU Han-Latin
 * transliteration. Where the platform lacks it, a character of GB2312 level 1 gives only its
 * first letter, found from its GB2312 code (level 1 is ordered by pinyin), and any other
 * character is kept. Place names whose first character is read differently in them (长沙) are
 * put right by tools.UnrecognizedCharacter.
 */
public class CharacterParser {
	/**
	 * Built eagerly, so the transliterator is looked up once, when the class is first used.
	 */
	private static final CharacterParser characterParser = new CharacterParser();

	/** The first GB2312 code of each first letter, in letter order, then the end of level 1. */
	private static final int[] GB_CODES = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2,
			0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA,
			0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	/**
	 * Twenty-three letters for twenty-four codes: no pinyin syllable starts with i, u or v, and
	 * the last code only closes the range of z.
	 */
	private static final String GB_LETTERS = "abcdefghjklmnopqrstwxyz";

	private Transliterator mTransliterator;

	public static CharacterParser getInstance() {
		return characterParser;
	}

	private CharacterParser() {
		try {
			// Latin-ASCII strips the tone marks, leaving plain letters. Throwable is caught
			// because a missing class shows up as an Error, not an Exception.
			mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		} catch (Throwable e) {
			// No ICU transliteration on this platform: first letters only.
			mTransliterator = null;
		}
	}

	/**
	 * The pinyin of chs; "" for null.
	 */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		int i = 0;
		while (i < chs.length()) {
			int end = i;
			// A surrogate half is not HAN, so characters outside the BMP are copied unchanged.
			while (end < chs.length() && isHan(chs.charAt(end))) {
				end++;
			}
			if (end > i) {
				// A whole run of characters at once: ICU reads some by their neighbours
				// (重庆 is chongqing, 重 alone zhong).
				buffer.append(spell(chs.substring(i, end)));
				i = end;
			} else {
				buffer.append(chs.charAt(i));
				i++;
			}
		}
		return buffer.toString();
	}

	private static boolean isHan(char c) {
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}

	/**
	 * The pinyin of a run of Chinese characters, without the spaces ICU puts between syllables;
	 * a character ICU leaves as it is gets its first letter.
	 */
	private String spell(String run) {
		String pinyin = run;
		if (mTransliterator != null) {
			// The one shared instance is only used under this lock.
			synchronized (this) {
				pinyin = mTransliterator.transliterate(run);
			}
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < pinyin.length(); i++) {
			char c = pinyin.charAt(i);
			if (isHan(c)) {
				buffer.append(firstLetter(c));
			} else if (c != ' ') {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	/**
	 * The first letter of a GB2312 level 1 character; the character itself for any other.
	 */
	private static String firstLetter(char c) {
		String ch = String.valueOf(c);
		byte[] bytes;
		try {
			bytes = ch.getBytes(Charset.forName("GB2312"));
		} catch (Exception e) {
			return ch;
		}
		if (bytes.length != 2) {
			return ch;
		}
		// For example, bytes 0xB1 0xB1 give 0xB1B1, which lies from 0xB0C5 up to 0xB2C1, so the
		// letter is b.
		int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
		for (int i = 0; i < GB_LETTERS.length(); i++) {
			if (code >= GB_CODES[i] && code < GB_CODES[i + 1]) {
				return String.valueOf(GB_LETTERS.charAt(i));
			}
		}
		return ch;
	}
}
