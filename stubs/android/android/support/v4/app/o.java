// Stand-in for the ProGuard name `o` of android.support.v4.app.ActivityOptionsCompat (support-v4):
// a(Activity, m...) = makeSceneTransitionAnimation, a() = toBundle.
package android.support.v4.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.support.v4.h.m;
import android.view.View;

public class o {
    final ActivityOptions mOptions;

    o(ActivityOptions options) {
        mOptions = options;
    }

    @SafeVarargs
    public static o a(Activity activity, m<View, String>... sharedElements) {
        android.util.Pair<View, String>[] pairs = null;
        if (sharedElements != null) {
            @SuppressWarnings("unchecked")
            android.util.Pair<View, String>[] p = new android.util.Pair[sharedElements.length];
            for (int i = 0; i < sharedElements.length; i++) {
                p[i] = android.util.Pair.create(sharedElements[i].a, sharedElements[i].b);
            }
            pairs = p;
        }
        // Always calls the framework method; the support class gives options with a null bundle
        // below API 21.
        return new o(ActivityOptions.makeSceneTransitionAnimation(activity, pairs));
    }

    public Bundle a() {
        return mOptions.toBundle();
    }
}
