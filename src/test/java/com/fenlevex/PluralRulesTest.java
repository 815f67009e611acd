/*
 * Checks which plural category each count gets in several languages. forms() builds the rules for
 * one language tag, selects a category for every number and joins the pairs into one "number=key"
 * line, so each assertion compares all of a language's results at once.
 */
package com.fenlevex;

import com.fenlevex.common.plurals.PluralRules;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class PluralRulesTest {

    private static String forms(String lang, int... numbers) {
        PluralRules rules = PluralRules.forLocale(new Locale(lang));
        StringBuilder sb = new StringBuilder();
        for (int n : numbers) {
            sb.append(n).append('=').append(PluralRules.toKeySuffix(rules.select(n))).append(' ');
        }
        // trim drops the space left after the last pair; with no numbers the result is the empty
        // string.
        return sb.toString().trim();
    }

    /** The plural keys of "last seen N minutes/hours/days ago": each language picks its own forms. */
    @Test
    public void pluralFormsOfTheLanguages() {
        assertEquals("0=other 1=one 2=other 21=other", forms("en", 0, 1, 2, 21));
        // Russian follows the last digits: 21 is one and 22 is few, but 11, 12 and 111 are many.
        assertEquals("0=many 1=one 2=few 5=many 11=many 12=many 21=one 22=few 111=many", forms("ru", 0, 1, 2, 5, 11, 12, 21, 22, 111));
        assertEquals("0=one 1=one 2=other", forms("fr", 0, 1, 2));
        assertEquals("1=one 3=few 5=other", forms("cs", 1, 3, 5));
        assertEquals("0=zero 1=one 2=two 3=few 11=many 100=other", forms("ar", 0, 1, 2, 3, 11, 100));
        assertEquals("1=other 2=other", forms("ja", 1, 2));
    }
}
