/*
 * Uses the last two digits: 1→2, 2→4, 3 or 4→8, otherwise 0. For example 101→2 and 204→8.
 */
package com.fenlevex.common.plurals;

public class PluralRuleMod100Small extends PluralRules {

    public PluralRuleMod100Small() {
    }
    @Override
    public int getPluralForm(int n) {
        int v;

        v = n % 100;

        if (v == 1) return 2;
        if (v == 2) return 4;
        if ((3 <= v) && (v <= 4)) return 8;
        return 0;
    }
}
