/*
 * A page that shows the block's requests and claims through one child ReviewsFragment. setupViews
 * first keeps the root view, then sets up the toolbar from it, then hands a ReviewsFragment to the
 * child fragment manager. The toolbar title comes from getTitle when customTitle is set and a
 * title exists, and otherwise from the info block. The navigation icon either opens the main menu
 * or goes back, depending on showMenuIcon.
 */
package com.fenlevex.fragments.booking;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.reviews.ReviewsFragment;

/**
 * The "my queries" / requests and claims page: the requests of the block, shown by one ReviewsFragment
 * (which adds new ones through RequestAndClaimsFragment).
 */
public class PageBookingFragment extends PageContainerFragment {

    private View rootView;
    private Toolbar toolbar;
    /**
     * This is read only inside setupToolbar, so set it before the view is created or call
     * setupToolbar again afterwards.
     */
    private boolean customTitle;

    public void setCustomTitle(boolean customTitle) {
        this.customTitle = customTitle;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_booking, container, false);
    }

    @Override
    public void setupToolbar() {
        // This needs rootView, which setupViews sets just before calling this method.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            // With customTitle but a null title, the info block's title is used. With no info
            // block either, the toolbar title stays unchanged.
            if (customTitle && getTitle() != null) {
                toolbar.setTitle(getTitle());
            } else if (infoBlock != null) {
                toolbar.setTitle(infoBlock.getTitle());
            }
            // The menu icon opens the main menu through the host MainActivity; otherwise a back
            // arrow calls dispatchBack.
            if (showMenuIcon) {
                toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity) getActivity()).showMenu(true);
                    }
                });
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dispatchBack();
                    }
                });
            }
        }
    }

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        // Must be assigned before setupToolbar, which reads it.
        this.rootView = rootView;
        setupToolbar();
        // The child gets this page's info block and listener and is marked as a hotel before it is
        // passed to the child transaction for the one-tab container.
        ReviewsFragment reviewsFragment = new ReviewsFragment();
        reviewsFragment.setInfoBlock(getInfoBlock());
        reviewsFragment.setHotel(true);
        reviewsFragment.setListener(getListener());
        getChildFragmentManager().beginTransaction()
                .b(R.id.pagefragment_container_for_onetab, reviewsFragment).c();
    }
}
