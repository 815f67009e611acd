/*
 * Counts whose last two digits are 11–19 give 0. Otherwise a last digit of 1→2 (21→2), 2–9→8
 * (25→8), and 0→0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleModTenTeens extends PluralRules {

    public PluralRuleModTenTeens() {
    }
    @Override
    public int getPluralForm(int n) {
        int v,v100;

        v   = n % 100;
        v100= n % 10;

        if ( (v100 == 1) && ((v < 11) || (v > 19)) ) return 2;
        if ( (2 <= v100) && (v100 <= 9) && ((v < 11) || (v > 19)) ) return 8;
        return 0;
    }
}
