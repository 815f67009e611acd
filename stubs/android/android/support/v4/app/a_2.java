// Stand-in for the ProGuard name `a` of android.support.v4.app.ActivityCompat (support-v4): a = startActivity.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class a_2 {
    public static void a(Activity activity, Intent intent, Bundle options) {
        activity.startActivity(intent, options);
    }
}
