/*
 * Every count returns 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleNone extends PluralRules {
    public PluralRuleNone() {
    }
    @Override
    public int getPluralForm(int n) {
        return 0;
    }
}
