// Stand-in for the ProGuard name `eo` of android.support.v7.widget.SearchView.OnQueryTextListener (appcompat-v7).
package android.support.v7.widget;

public interface eo extends SearchView.OnQueryTextListener {
}
