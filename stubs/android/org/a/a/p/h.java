// Stand-in for Smack 4.1 RosterGroup (ProGuard org.a.a.p.h); the app only names it as a type argument.
package org.a.a.p;

public class h {
}
