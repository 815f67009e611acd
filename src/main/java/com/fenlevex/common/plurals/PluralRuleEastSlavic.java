/*
 * v100 holds the last digit and v the last two. A last digit of 1 except 11→2 (21→2). A last digit
 * of 2–4 outside 12–14→8 (24→8). A last digit of 0 or 5–9, or last two digits 11–14→16 (112→16).
 * Otherwise 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleEastSlavic extends PluralRules {

    public PluralRuleEastSlavic() {
    }
    @Override
    public int getPluralForm(int n) {
        int v,v100;

        v   = n % 100;
        v100= n % 10;

        if ( (v100 == 1) && (v != 11) ) return 2;
        if ( (2 <= v100) && (v100 <= 4) && ((v < 12) || (v > 14)) ) return 8;
        if ( (v100 == 0) || (5 <= v100) && (v100 <= 9) || (11 <= v) && (v <= 14) ) return 16;
        return 0;
    }
}
