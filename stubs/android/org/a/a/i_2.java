// Stand-in for Smack 4.1 ConnectionConfiguration.SecurityMode (ProGuard org.a.a.i_2).
package org.a.a;

public enum i_2 {
    required, ifpossible, disabled
}
