// Stand-in for a Picasso Callback type kept with its real method names (ProGuard name com.g.a.e), used with fetch(e).
package com.g.a;

public interface e {
    void onSuccess();

    void onError();
}
