// Stand-in for Universal Image Loader's FailReason (ProGuard name com.f.a.b.a.b_2): the cause of a failed load.
package com.f.a.b.a;

/**
 * Holds only the cause; the library's FailReason also carries a failure type.
 */
public class b_2 {
    private final Throwable cause;

    public b_2(Throwable cause) {
        this.cause = cause;
    }

    public Throwable a() {
        return cause;
    }
}
