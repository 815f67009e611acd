/*
 * Exactly 1→2. 0 or last two digits 2–10→8. Last two digits 11–19→16. Otherwise 0. So 101→0, 102→8
 * and 115→16.
 */
package com.fenlevex.common.plurals;

public class PluralRuleModHundredTeens extends PluralRules {

    public PluralRuleModHundredTeens() {
    }
    @Override
    public int getPluralForm(int n) {
        int v;

        v   = n % 100;

        if ( n == 1 ) return 2;
        if ( (n == 0) ||
                 ((2 <= v) && (v <= 10)) ) return 8;
        if ( (11 <= v) && (v <= 19) ) return 16;
        return 0;
    }
}
