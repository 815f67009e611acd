// Stand-in for Smack 4.1 CarbonExtension.Direction (ProGuard org.a.b.f.a.e).
package org.a.b.f.a;

public enum e {
    received, sent
}
