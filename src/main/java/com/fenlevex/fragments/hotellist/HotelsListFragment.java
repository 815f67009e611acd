/*
 * Lists hotels with live name search inside a page container. setupViews builds the toolbar, adds
 * a child HotelListFragment and wires the search widgets to listener classes in this package,
 * which reach back into the package-private fields declared here. Every text change goes through
 * updateQuery, which posts FilterRunnable on the handler; that in turn calls inflateContent to
 * filter the hotels and push the result into the child list. A tap on a hotel goes through
 * HotelClickListener, which forwards it to the registered HotelSelectCallback or, for the default
 * hotel, only navigates back. setHotels should run before setupViews, because the child list
 * receives the hotel list only when it is created.
 */
package com.fenlevex.fragments.hotellist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.Hotel;
import com.fenlevex.database.AppDatabaseHelper;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.menu.CommandHolder;

import java.util.ArrayList;
import java.util.List;

public class HotelsListFragment extends PageContainerFragment {
    TextView titleView4;
    HotelListFragment listFragment;
    LinearLayout listContainer;
    View contentView;
    private int viewMode;
    Toolbar toolbar2;
    MenuItem  searchMenuItem;

    /**
     * When set, this replaces the app-wide hotel list as the source for the child list and for
     * filtering; while null, filtering falls back to App.getInstance().getHotels().
     */
    private List<Hotel> hotels;
    /**
     * Read only when a hotel is tapped, so it can be set or replaced at any time; while it is
     * null, taps are ignored.
     */
    HotelSelectCallback callback;

    public void setCallback(HotelSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * This and setHotelSelectedCallback are aliases of setCallback; all three write the same
     * field.
     */
    public void setHotelCallback(HotelSelectCallback callback) {
        setCallback(callback);
    }

    public void setHotelSelectedCallback(HotelSelectCallback callback) {
        setCallback(callback);
    }

    public void setHotels(List<Hotel> hotels_) {
        this.hotels = hotels_;
    }

    public void setViewMode(int viewMode_) {
        this.viewMode = viewMode_;
    }

     Button searchButton, cancelButton;
     EditText searchInput;
     /**
      * Tracks whether the toolbar search action is expanded; SearchActionExpandListener writes it.
      */
     boolean searchExpanded = false;

    ImageView emptyImage;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    protected final Handler handler4 = new Handler();

    protected Runnable filterRunnable = new FilterRunnable(this);

    String query;

    final void updateQuery(String query_) {
        query = query_;
        // Removing the pending runnable before posting debounces filtering: a burst of keystrokes
        // handled before the post runs yields one inflateContent call, which reads only the latest
        // query.
        handler4.removeCallbacks(filterRunnable);
        handler4.post(filterRunnable);
    }

    SearchView.OnQueryTextListener queryListener = new QueryTextListener(this);

    // Filters the hotels by the current query and hands the result to the list
    final void inflateContent() {
        List<Hotel> items;

        // Source precedence: the list passed to setHotels, then the app's list, then an empty
        // list, so the loop never sees null.
        List<Hotel> hotels_in = App.getInstance().getHotels();

        if (hotels != null) {
            hotels_in = hotels;
        }

        items = new ArrayList<>();

        if (hotels_in == null) {
            hotels_in = new ArrayList<>();
        }

        String query_ = null;
        // A null or empty query turns filtering off and leaves query_ null, so every hotel passes;
        // lowercasing uses the default locale.
        if (query != null && query.length() > 0) {
            query_ = query.toLowerCase();
        }

        String name_;

        for (Hotel item : hotels_in) {
            // Case-insensitive substring match. The query "sea" keeps "Seaside Inn" and "Chelsea"
            // and drops "Harbor". While a query is active, a hotel with a null or empty name is
            // dropped.
            if (query_ != null && query_.length() > 0) {
                name_ = item.getName();
                if (name_ == null || name_.length() <= 0) {
                    continue;
                } else if (!name_.toLowerCase().contains(query_)) {
                    continue;
                }
            }

            items.add(item);
        }

        // listFragment is created in setupViews, so this method must not run before then;
        // searchQuery is null when nothing is being searched.
        listFragment.searchQuery = query_;

        listFragment.setItems(items);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pagehotels2, parent, false);
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);
        InputMethodManager inputManager= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);


        toolbar2 = (Toolbar)view.findViewById( R.id.toolbar_actionbar );
        // The toolbar is optional in the layout; without it, no menu, navigation or SearchView
        // listeners are attached.
        if( toolbar2 != null ) {
            toolbar2.setTitle( App.getLocalizedText( R.string.pagefragment_placelist_title));

            toolbar2.inflateMenu(R.menu.menu_hotels_page_fragment);
            MenuItem filterMenuItem = toolbar2.getMenu().findItem(R.id.action_filter);

            // showMenuIcon comes from the base class. When it is set, the navigation button opens
            // the filter drawer. When it is not, navigation goes back and the filter menu item
            // opens the drawer instead.
            if (showMenuIcon) {
                toolbar2.setNavigationIcon( R.drawable.ic_menu_white_24dp );

                toolbar2.setNavigationOnClickListener( new OpenFilterDrawerListener(this));
            } else {
                toolbar2.setNavigationIcon( R.drawable.ic_arrow_back_white_24dp);
                toolbar2.setNavigationOnClickListener( new NavigationBackListener(this));
                filterMenuItem.setIcon(R.drawable.ic_menu_white_24dp);
                filterMenuItem.setOnMenuItemClickListener(new FilterMenuItemListener(this));
            }

            searchMenuItem = toolbar2.getMenu().findItem(R.id.action_search);
            // The search item must carry a SearchView action view; its text changes reach
            // updateQuery through queryListener.
            final SearchView searchView = (SearchView) searchMenuItem.getActionView();

            searchView.setOnQueryTextListener(queryListener);

            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new SearchActionExpandListener(this));
        }

        // Remember the default hotel's name
        if (App.getDefaultHotel() != null){
            // Stored for HotelClickListener, which treats a tap on this name as reselecting the
            // default; with no default hotel, the earlier static value stays.
            CommandHolder.defaultHotelName = App.getDefaultHotel().getName();
        }

        listContainer = (LinearLayout) view.findViewById(R.id.pagefragment_container);
        contentView = view.findViewById(R.id.pagefragment_content);

        titleView4 = (TextView) view.findViewById(R.id.pagefragment_title);
        titleView4.setText(App.getLocalizedText(R.string.pagefragment_hotelslist_title));

        listFragment = new HotelListFragment();
        // Hands over the hotel list only at creation; a later setHotels changes filtering but not
        // this call.
        listFragment.setHotels( this.hotels );

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(contentView.getId(), listFragment);
        // commit is asynchronous, so the child may not be attached yet when its select listener is
        // set on the next line.
        transaction.commit();
        listFragment.setSelectListener(new HotelClickListener(this));

        emptyImage = (ImageView) view.findViewById(R.id.toolbar_search_empty_image);

        searchButton = (Button) view.findViewById(R.id.toolbar_button_search);
        searchButton.setOnClickListener(new SearchButtonClickListener(this, inputManager));

        searchInput = (EditText) view.findViewById(R.id.edit_search);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setFocusableInTouchMode(true);
        searchInput.setOnKeyListener(new SearchKeyListener(this));

        cancelButton = (Button) view.findViewById(R.id.toolbar_button_search_cancel);
        cancelButton.setOnClickListener(new ClearSearchClickListener(this));

        // The search field starts hidden. SearchButtonClickListener shows it, and
        // SearchTextWatcher checks its visibility to choose between the cancel button and the
        // empty image.
        searchInput.setVisibility(View.GONE);
    }

    @Override
    public void onPageShow () {
        super.onPageShow();

        Log.d("mylog456", "afterAnimationEnd() =HOTELS LIST PAGE FRAGMENT");
    }

    @Override
    public void onPageHide () {
        super.onPageHide();
        Log.d("mylog456", "onNoneAnimation() =HOTELS LIST PAGE FRAGMENT");
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        Log.d("mylog456", "onDestroyView() =HOTELS LIST PAGE FRAGMENT");
    }

    @Override
    public void dispatchBack() {
        super.dispatchBack();
    }

    /**
     * Decides what a tap in the child list does, based on the registered callback and the stored
     * default hotel name.
     */
    static class HotelClickListener implements com.fenlevex.fragments.hotellist.HotelSelectListener {
        final HotelsListFragment fragment;

        HotelClickListener(HotelsListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onHotelSelected(Hotel hotel) {
            // With no callback or a null hotel, the tap is dropped with no effect.
            if(fragment.callback != null && hotel != null) {
                // TextUtils.equals is null-safe. With the default "Alpha", tapping "Beta" selects
                // it, while tapping "Alpha" only goes back.
                if (! TextUtils.equals(hotel.getName(), CommandHolder.defaultHotelName)) {
                    // A different hotel reaches the callback first; then a refresh broadcast goes
                    // out, and pending database changes are cleared when a helper is available.
                    fragment.callback.onHotelSelected(hotel);
                    AppUtils.sendRefreshBroadcast(true);
                    AppDatabaseHelper databaseHelper = new com.fenlevex.database.DatabaseHelperProvider().getHelper(App.getInstance2());
                    if (databaseHelper != null){
                        databaseHelper.clearChanges();
                    }
                } else {
                    fragment.dispatchBack();
                }
            }
        }
    }
}
