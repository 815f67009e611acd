// Stand-in for android.support.v7.widget.SearchView (appcompat-v7): the framework android.widget.SearchView does
// the work. Its query listener carries the real names and the ProGuard ones (a = submit, b = change), bridged.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    /**
     * Appcompat's listener methods are abstract; here an unimplemented one returns false.
     */
    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
        @Override
        default boolean onQueryTextSubmit(String query) {
            return a(query);
        }

        @Override
        default boolean onQueryTextChange(String newText) {
            return b(newText);
        }

        default boolean a(String query) {
            return false;
        }

        default boolean b(String newText) {
            return false;
        }
    }

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
