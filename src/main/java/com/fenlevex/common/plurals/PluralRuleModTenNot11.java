/*
 * A last digit of 1→2 unless n is exactly 11. Because only n itself is compared with 11, 111→2.
 * Everything else gives 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleModTenNot11 extends PluralRules {

    public PluralRuleModTenNot11() {
    }
    @Override
    public int getPluralForm(int n) {
        if ( (n % 10 == 1) && (n != 11) ) return 2;
        return 0;
    }
}
