// Stand-in for the ProGuard name `u` of android.support.v7.app.AppCompatActivity (appcompat-v7):
// a(Toolbar) = setSupportActionBar, handed on to the framework Activity.setActionBar.
package android.support.v7.app;

import android.support.v4.app.ak;
import android.support.v7.widget.Toolbar;

public class u extends ak {
    public void a(Toolbar toolbar) {
        // AppCompatActivity throws this; here it is swallowed.
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException windowHasActionBar) {
            // the theme gives the window its own action bar: the toolbar stays a plain view
        }
    }
}
