/*
 * Page showing the user's reservations under a toolbar with search. setupViews wires the toolbar
 * menu and search views, embeds a new TableOrderListFragment for pagefragment_content, and routes
 * search text to its applyFilter. Search mode is a flag plus a set of visibility changes: the open
 * listener turns it on, and dispatchBack turns it off before doing anything else. While attached,
 * the page registers itself with the activity as the back handler and clears that in onDetach.
 */
package com.fenlevex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;

public class TableOrdersFragment extends PageContainerFragment implements BackPressInterceptor {

    LinearLayout container4;
    View contentView;

    ImageView homeBackButton;
    Button searchCancelButton;
    ImageView searchButton;
    EditText searchEdit;
    TextView titleView9;
    ImageView searchEmptyImage;

    /**
     * True while the search field is shown; dispatchBack checks it first, so one back press only
     * closes search.
     */
    boolean searchMode = false;

    private MenuItem filterItem;

    private MenuItem searchItem;

    TableOrderListFragment orderListFragment;

    private Toolbar toolbar19;

    /**
     * Picks the home button icon and what dispatchBack does outside search: true works the menu
     * drawer, false asks the listener to go back. Set it before setupViews runs, because the icon
     * is chosen there.
     */
    private boolean showMenu = true;

    /**
     * A single instance kept as a field and attached to the toolbar's SearchView.
     */
    SearchView.OnQueryTextListener searchListener = new TableOrdersQueryListener(this);

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pagetableorders, parent, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((BaseActivity) activity).setBackHandler(this, "TableOrders onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((BaseActivity) getActivity()).setBackHandler(null, "TableOrders onDetach");
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base setupViews runs first so the shared toolbar parts and display sizes are ready.
        super.setupViews(view, inflater, container, savedInstanceState);

        // The layout must have a toolbar_actionbar Toolbar, and its menu must hold the filter and
        // search items, because these are used without null checks.
        toolbar19 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);

        toolbar19.inflateMenu(R.menu.menu_fragment_my_orders);

        toolbar19.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar19.setNavigationOnClickListener(new TableOrdersBackClickListener(this));

        filterItem = toolbar19.getMenu().findItem(R.id.action_filter);
        filterItem.setOnMenuItemClickListener(new TableOrdersFilterMenuListener(this));

        searchItem = toolbar19.getMenu().findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(searchListener);

        container4 = (LinearLayout) view.findViewById(R.id.pagefragment_container);
        contentView = view.findViewById(R.id.pagefragment_content);

        titleView9 = (TextView) view.findViewById(R.id.pagefragment_title);

        searchCancelButton = (Button) view.findViewById(R.id.toolbar_button_search_cancel);
        searchEmptyImage = (ImageView) view.findViewById(R.id.toolbar_search_empty_image);
        searchEdit = (EditText) view.findViewById(R.id.edit_search);
        searchButton = (ImageView) view.findViewById(R.id.toolbar_button_search);
        homeBackButton = (ImageView) view.findViewById(R.id.toolbar_button_home_back);

        // Each call creates a new list fragment and hands it, with contentView's id, to a child
        // fragment transaction; the list's listener is then set to one that ignores events.
        orderListFragment = new TableOrderListFragment();

        setTitleText(App.getLocalizedText(R.string.pagefragment_tableorder_title));

        toolbar19.setTitle(App.getLocalizedText(R.string.pagefragment_tableorder_title));

        // Pressed-state highlighting here uses this class's own touch listener rather than the
        // base one.
        searchButton.setOnTouchListener(createTouchListener(searchButton));
        homeBackButton.setOnTouchListener(createTouchListener(homeBackButton));

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.a(contentView.getId(), orderListFragment);
        fragmentTransaction.b();
        orderListFragment.setListener(new TableOrdersEmptyListListener(this));

        setupSearch();
    }

    /**
     * Search starts closed, with the edit field hidden. The home button shows the menu or back
     * icon according to showMenu, and clicks on it always go to dispatchBack.
     */
    private void setupSearch() {


        searchButton.setOnClickListener(new TableOrdersSearchOpenListener(this));

        searchEdit.addTextChangedListener(new TableOrdersSearchTextWatcher(this));
        searchEdit.setFocusableInTouchMode(true);


        searchEdit.setOnKeyListener(new TableOrdersSearchKeyListener(this));

        searchCancelButton.setOnClickListener(new TableOrdersSearchClearListener(this));

        searchEdit.setVisibility(View.GONE);

        if (showMenu) homeBackButton.setImageResource(R.drawable.top_panel_menu);
        else homeBackButton.setImageResource(R.drawable.top_panel_back);
        homeBackButton.setOnClickListener(new TableOrdersMenuClickListener(this));

    }

    private View.OnTouchListener createTouchListener(View view) {
        return new TableOrdersTouchListener(this, view);
    }


    /**
     * Left empty so the base setupViews call does not change the back or menu buttons of this
     * page.
     */
    @Override
    public void setBackHidden(boolean backHidden) {
    }

    /**
     * Answers the request by running dispatchBack and returns true to report it handled.
     */
    @Override
    public boolean inflateContent() {
        dispatchBack();
        return true;
    }

    @Override
    public void requestAttach() {
        super.requestAttach();
    }

    @Override
    public void onPageDetached() {
        super.onPageDetached();
    }

    @Override
    public void dispatchBack() {
        // Leaving search hides the keyboard and the search views and restores the title and search
        // button. Clearing the text also clears the list filter, through the text watcher.
        if (searchMode) {
            hideKeyboard();

            searchEdit.setVisibility(View.GONE);
            searchEmptyImage.setVisibility(View.GONE);
            searchCancelButton.setVisibility(View.GONE);
            titleView9.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            searchEdit.setText("");

            homeBackButton.setImageResource(R.drawable.icon_menu_block_lines_hidded);
            searchMode = false;
        } else {
            // Outside search, showMenu true works the drawer on MainActivity's static
            // drawerLayout; false hands the back press to the listener, which must be set.
            if (showMenu) {
                if (MainActivity.drawerLayout.g(3))
                    MainActivity.drawerLayout.b();
                else MainActivity.drawerLayout.e(3);
            } else {
                getListener().onBack();
            }
        }
    }
}
