/*
 * Maps a count to a code: 0→1, 1→2, 2→4, last two digits 3–10→8, last two digits 11–99→16,
 * otherwise 0. For example 103→8, and 100 and 102→0.
 */
package com.fenlevex.common.plurals;

public class PluralRuleCountGroups extends PluralRules {

    public PluralRuleCountGroups() {
    }
    @Override
    public int getPluralForm(int n) {
     int v;

     v   = n % 100;

     if ( n == 0 ) return 1;
     if ( n == 1 ) return 2;
     if ( n == 2 ) return 4;
     if ( (3 <= v) && (v <= 10) ) return 8;
     if ( (11 <= v) && (v <= 99) ) return 16;
     return 0;
    }
}
