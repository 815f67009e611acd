// Stand-in for a Picasso Callback type kept with its real method names (ProGuard name com.g.a.b), used with into(ImageView, b).
package com.g.a;

public interface b {
    void onSuccess();

    void onError();
}
