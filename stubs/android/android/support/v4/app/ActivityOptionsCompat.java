// Stand-in for android.support.v4.app.ActivityOptionsCompat (support-v4): hands on to android.app.ActivityOptions.
package android.support.v4.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;

public class ActivityOptionsCompat {
    final ActivityOptions mOptions;

    ActivityOptionsCompat(ActivityOptions options) {
        mOptions = options;
    }

    @SafeVarargs
    public static ActivityOptionsCompat makeSceneTransitionAnimation(Activity activity, Pair<View, String>... sharedElements) {
        android.util.Pair<View, String>[] pairs = null;
        if (sharedElements != null) {
            @SuppressWarnings("unchecked")
            android.util.Pair<View, String>[] p = new android.util.Pair[sharedElements.length];
            for (int i = 0; i < sharedElements.length; i++) {
                p[i] = android.util.Pair.create(sharedElements[i].first, sharedElements[i].second);
            }
            pairs = p;
        }
        // Calls the framework at every SDK level; the library checks for Lollipop first and below
        // it gives options whose bundle is null.
        return new ActivityOptionsCompat(ActivityOptions.makeSceneTransitionAnimation(activity, pairs));
    }

    public Bundle toBundle() {
        return mOptions.toBundle();
    }
}
