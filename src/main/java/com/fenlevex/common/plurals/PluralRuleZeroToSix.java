/*
 * Exact matches only: 0→1, 1→2, 2→4, 3→8, 6→16. Counts 4, 5 and all others return 0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleZeroToSix extends PluralRules {

    public PluralRuleZeroToSix() {
    }
    @Override
    public int getPluralForm(int n) {
       if ( n == 0 ) return 1;
       if ( n == 1 ) return 2;
       if ( n == 2 ) return 4;
       if ( n == 3 )
        return 8;
      if (n == 6 )
        return 16;

      return 0;
    }
}
