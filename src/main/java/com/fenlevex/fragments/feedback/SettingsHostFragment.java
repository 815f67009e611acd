/*
 * Container page that builds its toolbar and then fills R.id.content_frame with one child list
 * chosen by pageKey. setupViews stores the root view, runs setupToolbar, and then compares pageKey
 * with six fixed keys, handing most children the host listener and the info block. Callers such as
 * MyWorldFragment set the page key, title and info block before the page is shown; without
 * setPageKey the key stays "main". A key that matches none of the six leaves the content frame
 * empty.
 */
package com.fenlevex.fragments.feedback;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.TabFragment;

public class SettingsHostFragment extends PageContainerFragment {

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    /**
     * Read only in setupViews, so a change after the views are built has no effect until they are
     * built again.
     */
    private String pageKey = "main";


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_settings, container, false);
    }

    /**
     * Reads the toolbar from the stored rootView, so it must run after setupViews assigns that
     * field; when showMenuIcon is false the page gets a back arrow, and the action item opens the
     * menu.
     */
    @Override
    public void setupToolbar() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            // An explicit title wins over the info block's title; with neither, the toolbar keeps
            // its current title.
            if (getTitle() != null) {
                toolbar.setTitle(getTitle());
            } else if (getInfoBlock() != null && getInfoBlock().getTitle() != null) {
                toolbar.setTitle(getInfoBlock().getTitle());
            }

            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).showMenu(true);
                }
            });

            toolbar.inflateMenu(R.menu.menu_info_page_fragment);

            // Both branches use this item, so the inflated menu must contain R.id.action_menu.
            final MenuItem menuItem = toolbar.getMenu().findItem(R.id.action_menu);
            if (showMenuIcon) {
                menuItem.setVisible(false);
                toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) getActivity()).showMenu(true);
                    }
                });
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchBack();
                    }
                });
                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ((MainActivity) getActivity()).showMenu(true);
                        return true;
                    }
                });
            }
        }

    }

    /**
     * Created once with the host and reused whenever setupViews runs, unlike the other branches,
     * which create a new child each time.
     */
    MyPointsFragment pointsPage = new MyPointsFragment();

    // never assigned here; the "guest_my_discount" page relies on the exception handler below
    private TabFragment guestDiscountPage;

    View rootView;

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);

        View contentFrame = rootView.findViewById(R.id.content_frame);
        this.rootView = rootView;
        // A click listener makes the frame clickable, so taps on empty parts of the content are
        // consumed instead of reaching views underneath.
        contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do nothing
            }
        });

        // Runs after rootView is assigned, which setupToolbar reads, and before any child is
        // added.
        setupToolbar();


        if ("main".equals(pageKey)) {
            MyWorldFragment settingsFragment = new MyWorldFragment();
            // The child gets the host's page listener so its entries can push or replace pages in
            // the same stack.
            settingsFragment.setHostFragment(getListener());
            settingsFragment.infoBlock = getInfoBlock();
            // replace removes any child already in the frame, so building the views again swaps in
            // the new child instead of stacking it.
            getChildFragmentManager().beginTransaction().replace(R.id.content_frame, settingsFragment).commit();
        } else if ("points_discounts".equals(pageKey)) {



            pointsPage.setHostFragment(getListener());
            pointsPage.infoBlock = getInfoBlock();
            getChildFragmentManager().beginTransaction().replace(R.id.content_frame, pointsPage).commit();
        } else if ("reviews_queries".equals(pageKey)) {
            MyReviewsFragment settingsFragment = new MyReviewsFragment();

            settingsFragment.setHostFragment(getListener());
            settingsFragment.infoBlock = getInfoBlock();
            getChildFragmentManager().beginTransaction().replace(R.id.content_frame, settingsFragment).commit();
        } else if ("orders_reservation".equals(pageKey)) {
            MyOrdersFragment settingsFragment = new MyOrdersFragment();

            settingsFragment.setHostFragment(getListener());
            settingsFragment.infoBlock = getInfoBlock();
            getChildFragmentManager().beginTransaction().replace(R.id.content_frame, settingsFragment).commit();
        } else if ("staff_feedback_settings".equals(pageKey)) {
            FeedbackTypeFragment settingsFragment = new FeedbackTypeFragment();
            // FeedbackTypeFragment takes the listener through setHost instead of setHostFragment.
            settingsFragment.setHost(getListener());
            settingsFragment.infoBlock = getInfoBlock();
            getChildFragmentManager().beginTransaction().replace(R.id.content_frame, settingsFragment).commit();
        } else if ("guest_my_discount".equals(pageKey)) {
            try {
                getChildFragmentManager().beginTransaction().replace(R.id.content_frame, guestDiscountPage).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }



}
