/*
 * Counts 0 and 1 return 2; all others, including negatives, return 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleZeroOrOne extends PluralRules {

    public PluralRuleZeroOrOne() {
    }
    @Override
    public int getPluralForm(int n) {
        if ( n >= 0 && n < 2 ) return 2;
        return 0;
    }
}
