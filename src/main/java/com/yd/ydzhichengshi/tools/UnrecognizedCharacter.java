package com.yd.ydzhichengshi.tools;

import com.yd.ydzhichengshi.model.CharacterParser;

/**
 * Puts right the pinyin of place names that start with a character the pinyin parser reads
 * wrongly: characters read differently in these names (长沙 is chang, not zhang; 厦门 is xia)
 * and the rarer characters starting city names that a parser limited to GB2312 level 1 can't
 * read (亳州, 泸州).
 */
public class UnrecognizedCharacter {

	/** Name starts and their pinyin; a longer start comes before a shorter one it begins with. */
	private static final String[][] NAMES = {
			{ "长子", "zhangzi" }, { "长", "chang" }, { "重庆", "chongqing" }, { "厦门", "xiamen" },
			{ "蚌埠", "bengbu" }, { "六安", "luan" }, { "六合", "luhe" }, { "乐清", "yueqing" },
			{ "乐亭", "laoting" }, { "单县", "shanxian" }, { "尉氏", "yushi" }, { "番禺", "panyu" },
			{ "铅山", "yanshan" }, { "蔚县", "yuxian" }, { "佛山", "foshan" }, { "涡阳", "guoyang" },
			{ "珲春", "hunchun" }, { "犍为", "qianwei" }, { "洪洞", "hongtong" },
			{ "亳", "bo" }, { "泸", "lu" }, { "衢", "qu" }, { "漯", "luo" }, { "濮", "pu" },
			{ "儋", "dan" }, { "邳", "pi" }, { "涿", "zhuo" }, { "阆", "lang" }, { "兖", "yan" },
			{ "婺", "wu" }, { "鄞", "yin" }, { "歙", "she" }, { "莒", "ju" }, { "滕", "teng" },
			{ "鄱", "po" }, { "邕", "yong" }, { "嵊", "sheng" }, { "湄", "mei" }, { "濉", "sui" },
			{ "睢", "sui" }, { "邗", "han" }, { "邛", "qiong" }, { "郫", "pi" }, { "荥", "xing" },
			{ "藁", "gao" }, { "栾", "luan" }, { "涞", "lai" }, { "醴", "li" }, { "汨", "mi" },
			{ "浏", "liu" } };

	/**
	 * The pinyin of name: pinyin (the parser's) unless name starts with one of the known
	 * starts, then that start's pinyin followed by the parser's pinyin of the rest. "#" when
	 * there is no pinyin at all.
	 */
	public static String toCharacter(String name, String pinyin) {
		if (name != null) {
			for (String[] known : NAMES) {
				if (name.startsWith(known[0])) {
					return known[1] + CharacterParser.getInstance().getSelling(
							name.substring(known[0].length()));
				}
			}
		}
		if (pinyin == null || pinyin.length() == 0) {
			return "#";
		}
		return pinyin;
	}
}
