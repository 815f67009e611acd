/*
 * Only a count of 1 returns 2; every other count returns 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleOnlyOne extends PluralRules {

    public PluralRuleOnlyOne() {
    }
    @Override
    public int getPluralForm(int n) {
        if ( n == 1 ) return 2;
        return 0;
    }
}
