/*
 * 0→1. 1, the only integer above 0 and below 2, →2. Every other count returns 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleZeroOneOther extends PluralRules {

    public PluralRuleZeroOneOther() {
    }
    @Override
    public int getPluralForm(int n) {
       if ( n == 0 ) return 1;
       if ( n > 0 && n < 2 ) return 2;
      return 0;
    }
}
