/*
 * Predicate for choosing an InfoBlock, used by InfoBlockFinder.
 */
package com.fenlevex.data.infoblock;

public interface InfoBlockMatcher {
    boolean matches(InfoBlock b);
}
