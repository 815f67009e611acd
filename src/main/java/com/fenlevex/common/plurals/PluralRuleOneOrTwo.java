/*
 * 1→2, 2→4, and every other count, including 0, returns 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleOneOrTwo extends PluralRules {

    public PluralRuleOneOrTwo() {
    }
    @Override
    public int getPluralForm(int n) {
        if ( n == 1 ) return 2;
        if ( n == 2 ) return 4;
        return 0;
    }
}
