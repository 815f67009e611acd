// Stand-in for the ProGuard name `s` of android.support.v7.app.AlertDialog (appcompat-v7): the framework
// android.app.AlertDialog does the work; a(int) = getButton, a(View) = setView.
package android.support.v7.app;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class s extends android.app.AlertDialog {
    protected s(Context context) {
        super(context);
    }

    protected s(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Button a(int whichButton) {
        return getButton(whichButton);
    }

    public void a(View view) {
        setView(view);
    }
}
