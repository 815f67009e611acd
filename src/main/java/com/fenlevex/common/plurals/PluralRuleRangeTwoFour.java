/*
 * 1→2, 2 through 4→8, and all other counts, including 0 and negatives, →0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleRangeTwoFour extends PluralRules {

    public PluralRuleRangeTwoFour() {
    }
    @Override
    public int getPluralForm(int n) {
        if ( n == 1 ) return 2;
        if ( n >= 2 && n <= 4  ) return 8;
        return 0;
    }
}
