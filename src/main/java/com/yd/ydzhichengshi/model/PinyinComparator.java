package com.yd.ydzhichengshi.model;

import com.yd.ydzhichengshi.activity.SortModel;
import com.yd.ydzhichengshi.tools.UnrecognizedCharacter;

import java.util.Comparator;

/**
 * Orders SortModels by their sort letter, "#" after all letters, and names with the same letter
 * by their pinyin.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		// Both letters must be non-null. "#" is put last by hand; compared by code it would sort
		// before "A".
		String letter1 = o1.getSortLetters();
		String letter2 = o2.getSortLetters();
		if (letter1.equals(letter2)) {
			// Names are spelled again on every comparison.
			return spell(o1.getName()).compareTo(spell(o2.getName()));
		}
		if (letter1.equals("#")) {
			return 1;
		}
		if (letter2.equals("#")) {
			return -1;
		}
		return letter1.compareTo(letter2);
	}

	private static String spell(String name) {
		return UnrecognizedCharacter.toCharacter(name,
				CharacterParser.getInstance().getSelling(name));
	}
}
