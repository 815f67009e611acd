// Stand-in for Fabric (io.fabric.sdk.android, crash-reporting/analytics service): with(..) only keeps the kits.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;
    final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        // Every call replaces the instance. Real Fabric.with sets up only on its first call; later
        // calls keep the first kits.
        singleton = new Fabric(kits);
        return singleton;
    }
}
