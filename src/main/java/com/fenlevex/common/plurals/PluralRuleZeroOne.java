/*
 * Counts 0 and 1 return 2; all others return 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleZeroOne extends PluralRules {

    public PluralRuleZeroOne() {
    }
    @Override
    public int getPluralForm(int n) {

      if (n == 0 || n == 1) return 2;
      return 0;
    }
}
