/*
 * Exactly 1→2. 0, or last two digits 1–19 (e.g. 101, 119)→8. Otherwise 0 (e.g. 20, 100).
 */
package com.fenlevex.common.plurals;

public class PluralRuleOneOrRange extends PluralRules {

    public PluralRuleOneOrRange() {
    }
    @Override
    public int getPluralForm(int n) {
        int v;

        v   = n % 100;

        if ( n == 1 ) return 2;
        if ( n == 0 || (1 <= v) && (v <= 19) ) return 8;
        return 0;
    }
}
