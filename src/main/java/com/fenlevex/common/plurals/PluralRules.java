/*
 * Abstract plural rule: subclasses implement getPluralForm to map a count to one of the QUANTITY_*
 * flags, and forLocale picks the subclass for a locale's language code. The instance aliases all
 * call getPluralForm, and the static keyword aliases all call toKeyword. Callers therefore turn a
 * count into a string such as "few" in two steps.
 */
package com.fenlevex.common.plurals;

import java.util.Locale;

/**
 * Base of the CLDR plural rules: {@link #getPluralForm(int)} gives the quantity of a number
 * as one of the QUANTITY_* flags (as Android's own PluralRules does).
 */
public abstract class PluralRules {

	/**
	 * Each category is its own bit, and OTHER is zero, the fallback.
	 */
	public static final int QUANTITY_OTHER = 0x0000;
	public static final int QUANTITY_ZERO = 0x0001;
	public static final int QUANTITY_ONE = 0x0002;
	public static final int QUANTITY_TWO = 0x0004;
	public static final int QUANTITY_FEW = 0x0008;
	public static final int QUANTITY_MANY = 0x0010;

	/**
	 * Subclasses must return one of the flags above; toKeyword maps any other value to "other".
	 */
	public abstract int getPluralForm(int n);

	/**
	 * select, quantityFor, getQuantity, quantityForNumber and getCategory are interchangeable
	 * names for getPluralForm.
	 */
	public int select(int n) {
		return getPluralForm(n);
	}

	public int quantityFor(int n) {
		return getPluralForm(n);
	}

	public int getQuantity(int n) {
		return getPluralForm(n);
	}

	public int quantityForNumber(int n) {
		return getPluralForm(n);
	}

	public int getCategory(int n) {
		return getPluralForm(n);
	}

	/** The CLDR keyword of a quantity: zero, one, two, few, many or other. */
	public static String toKeyword(int quantity) {
		// An unknown or combined value, such as QUANTITY_ONE | QUANTITY_FEW, falls through to
		// "other".
		switch (quantity) {
		case QUANTITY_ZERO:
			return "zero";
		case QUANTITY_ONE:
			return "one";
		case QUANTITY_TWO:
			return "two";
		case QUANTITY_FEW:
			return "few";
		case QUANTITY_MANY:
			return "many";
		default:
			return "other";
		}
	}

	/**
	 * toKeySuffix, keySuffix, getSuffix, quantityToString and quantityToSuffix all return
	 * toKeyword's result unchanged.
	 */
	public static String toKeySuffix(int quantity) {
		return toKeyword(quantity);
	}

	public static String keySuffix(int quantity) {
		return toKeyword(quantity);
	}

	public static String getSuffix(int quantity) {
		return toKeyword(quantity);
	}

	public static String quantityToString(int quantity) {
		return toKeyword(quantity);
	}

	public static String quantityToSuffix(int quantity) {
		return toKeyword(quantity);
	}

	public static PluralRules forLocale(Locale locale) {
		// A null locale becomes an empty code, which matches no list and yields PluralRuleOnlyOne.
		String lang = locale == null ? "" : locale.getLanguage();
		// Checks run top to bottom and the first list containing the code wins; for example,
		// Locale("pl") misses the first two lists and gets PluralRuleModTenNot1222.
		if (in(lang, "ru", "uk", "be", "sr", "hr", "bs", "sh")) return new PluralRuleEastSlavic();
		if (in(lang, "cs", "sk")) return new PluralRuleRangeTwoFour();
		if (in(lang, "pl")) return new PluralRuleModTenNot1222();
		if (in(lang, "lt")) return new PluralRuleModTenTeens();
		if (in(lang, "lv")) return new PluralRuleModTen();
		if (in(lang, "mk")) return new PluralRuleModTenNot11();
		if (in(lang, "sl")) return new PluralRuleMod100Small();
		if (in(lang, "ro", "mo")) return new PluralRuleOneOrRange();
		if (in(lang, "mt")) return new PluralRuleModHundredTeens();
		if (in(lang, "ar")) return new PluralRuleCountGroups();
		if (in(lang, "cy")) return new PluralRuleZeroToSix();
		if (in(lang, "ga", "se", "iu", "naq", "smi", "sma", "smj", "smn", "sms")) return new PluralRuleOneOrTwo();
		if (in(lang, "shi")) return new PluralRuleRangeTwoTen();
		if (in(lang, "lag")) return new PluralRuleZeroOneOther();
		if (in(lang, "fr", "ff", "kab")) return new PluralRuleZeroOrOne();
		if (in(lang, "ak", "am", "bh", "fil", "tl", "guw", "hi", "ln", "mg", "nso", "ti", "wa")) return new PluralRuleZeroOne();
		// Both "id" and "in" are listed, covering the two codes Locale can report for Indonesian.
		if (in(lang, "az", "bm", "bo", "dz", "fa", "hu", "id", "in", "ig", "ii", "ja", "jv", "ka", "kde", "kea", "km", "kn",
				"ko", "lo", "ms", "my", "sah", "ses", "sg", "th", "to", "tr", "vi", "wo", "yo", "zh")) return new PluralRuleNone();
		// Any language not listed, English among them, gets PluralRuleOnlyOne.
		return new PluralRuleOnlyOne();
	}

	/**
	 * Compares exactly and case-sensitively against each code in turn.
	 */
	private static boolean in(String lang, String... langs) {
		for (String l : langs) {
			if (l.equals(lang)) return true;
		}
		return false;
	}
}
