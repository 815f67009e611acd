// Stand-in for Picasso's Callback (ProGuard name com.g.a.f): a() = onSuccess, b() = onError.
package com.g.a;

public interface f {
    void a();

    void b();
}
