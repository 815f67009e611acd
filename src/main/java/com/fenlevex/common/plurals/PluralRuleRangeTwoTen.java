/*
 * The outer test fails only for 0 and 1, which return 2. 2–10→8. Everything else, including
 * negatives, returns 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleRangeTwoTen extends PluralRules {

    public PluralRuleRangeTwoTen() {
    }
    @Override
    public int getPluralForm(int n) {
        if ( n < 0 || n  > 1 ){
          if (n >=2 && n <=10) return 8;
          return 0;
        }
        return 2;
    }
}
