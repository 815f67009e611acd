/*
 * 0→1. A last digit of 1 whose last two digits are not 11→2, e.g. 21 and 101. Otherwise 0, e.g. 11
 * and 111.
 */
package com.fenlevex.common.plurals;

public class PluralRuleModTen extends PluralRules {

    public PluralRuleModTen() {
    }
    @Override
    public int getPluralForm(int n) {
        if ( n == 0 ) return 1;

        if ( ((n % 10) == 1) && (((n % 100) != 11)) ) return 2;
        return 0;
    }
}
