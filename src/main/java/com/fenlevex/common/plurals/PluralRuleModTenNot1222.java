/*
 * Only exactly 1→2, so 21→0. A last digit of 2–4 outside 12–14 and 22–24→8 (32→8, 22→0). Otherwise
 * 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleModTenNot1222 extends PluralRules {

    public PluralRuleModTenNot1222() {
    }
    @Override
    public int getPluralForm(int n) {
        int v,v100;

        v   = n % 100;
        v100= n % 10;

        if ( n == 1 ) return 2;
        if ( (2 <= v100) && (v100 <= 4) && ((v < 12) || (v > 14)) && ((v < 22) || (v > 24)) ) return 8;
        return 0;
    }
}
