/*
 * Shows the user's loyalty offers: when the page is attached it sends a GetMyMarketingRequest, and
 * the response decides which child fragment fills R.id.content_frame. setupViews stores the root
 * view and builds the toolbar. attachPage starts the request, and its callback calls
 * onDiscountsLoaded, which picks DiscountEmptyFragment or categories.MyPointsFragment, stores it
 * in currentPage and commits it through showCurrentPage. The flags menuEnabled, pointsMode and
 * discountsDisabled are read only when the response arrives, so callers set them before the page
 * is attached.
 */
package com.fenlevex.fragments.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.requests.marketing.GetMyMarketingRequest;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.categories.DiscountEmptyFragment;

import java.util.List;

public class DiscountPageFragment extends PageContainerFragment {


    /**
     * Passed to the points page as its badge flag; false unless setPointsMode(true) is called, as
     * MyWorldFragment does.
     */
    private boolean pointsMode;
    /**
     * Child page last chosen by onDiscountsLoaded; it stays null until the first response or error
     * arrives, and showCurrentPage does nothing while it is null.
     */
    private Fragment currentPage;

    public void setMenuEnabled(boolean menuEnabled) {
        this.menuEnabled = menuEnabled;
    }

    /**
     * Forwarded to MyPointsFragment.setTabsVisible; false by default, so tabs stay hidden unless a
     * caller enables them.
     */
    private boolean menuEnabled;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_settings, container, false);
    }

    /**
     * Reads the toolbar from the stored rootView, so setupViews must assign rootView before
     * calling this; a layout without the toolbar id leaves everything unchanged.
     */
    @Override
    public void setupToolbar() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            // An explicit title wins over the info block's title; if neither is set, the toolbar
            // keeps the title it already has.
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

            // Both branches below use this item, so the inflated menu must contain
            // R.id.action_menu or the calls on menuItem throw.
            final MenuItem menuItem = toolbar.getMenu().findItem(R.id.action_menu);
            // showMenuIcon comes from the base class: true gives a top-level toolbar with the
            // drawer icon and the action item hidden; false gives a back arrow, and the action
            // item then opens the menu instead.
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
                        // dispatchBack is inherited from the container base class and leaves this
                        // page.
                        dispatchBack();
                    }
                });
                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ((MainActivity) getActivity()).showMenu(true);
                        // Returning true marks the menu click as handled.
                        return true;
                    }
                });
            }
        }

    }

    /**
     * Set in setupViews and read by setupToolbar.
     */
    View rootView;

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);

        rootView.findViewById(R.id.content_frame);
        // Must be assigned before setupToolbar runs on the next line, because setupToolbar reads
        // the toolbar from this field.
        this.rootView = rootView;

        setupToolbar();
    }

    @Override
    public void attachPage() {
        // Each attach sends a new request, so coming back to the page reloads the offers; an
        // exception thrown while building or sending the request is only printed, which leaves the
        // content frame without a new child.
        super.attachPage();
        try {
            inflateContent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void inflateContent() {
        // Start time for the elapsed-milliseconds value logged in both callbacks.
        final long diff1 = System.currentTimeMillis();

            GetMyMarketingRequest request = new GetMyMarketingRequest();
            request.setCallback(new ResponseCallback<List<LoyaltyOffer>>() {
                @Override
                public void onSuccess(TypedApiRequest<List<LoyaltyOffer>> request1, List<LoyaltyOffer> result) {
                    Log.d("mylog687", "APIRequestGetMyMarketing() REQUSE Succes diff1=" + (System.currentTimeMillis() - diff1));
                    // The request is cast back to GetMyMarketingRequest to read the info blocks
                    // delivered with the offers; they are passed on to the points page.
                    onDiscountsLoaded(result, ((GetMyMarketingRequest) request1).getInfoBlocks());
                }

                @Override
                public void onError(TypedApiRequest<List<LoyaltyOffer>> request) {
                    Log.d("mylog687", "APIRequestGetMyMarketing() REQUSE ERROr diff1=" + (System.currentTimeMillis() - diff1));
                    // A failed request is passed on as a null list, which onDiscountsLoaded turns
                    // into the empty page.
                    onDiscountsLoaded(null, null);
                }
            });
            App.getApiClient().execute(request);
        }


    public void showCurrentPage() {
        if (currentPage != null) {
            try{
                // replace removes whatever child is already in content_frame; an exception from
                // the commit, such as committing after the state has been saved, is printed and
                // the previous content stays.
                getChildFragmentManager().beginTransaction().replace(R.id.content_frame, currentPage).commit();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Chooses the child page. A null result, discountsDisabled set to true, or an empty list each
     * give DiscountEmptyFragment; any other list gives the points page, configured from
     * infoBlocks, menuEnabled and pointsMode. For example, three offers with discountsDisabled
     * false show the points page, and the same three offers with discountsDisabled true show the
     * empty page.
     */
    public void onDiscountsLoaded(List<LoyaltyOffer> result, List<InfoBlock> infoBlocks) {

        Log.d("mylog657", "openDiscountPage result="+result);
        Log.d("mylog657", "openDiscountPage getPageManager()="+getListener());

        if (result == null || discountsDisabled) {
            DiscountEmptyFragment discountEmptyFragment = new DiscountEmptyFragment();
            discountEmptyFragment.setListener(getListener());
            currentPage = discountEmptyFragment;
            showCurrentPage();


        } else {
            if (result.size() == 0) {
                DiscountEmptyFragment discountEmptyFragment = new DiscountEmptyFragment();
                    discountEmptyFragment.setListener(getListener());
                    currentPage = discountEmptyFragment;
                    showCurrentPage();
            } else {

                com.fenlevex.fragments.categories.MyPointsFragment pointsFragment = new com.fenlevex.fragments.categories.MyPointsFragment();
                pointsFragment.setInfoBlocks(infoBlocks);
                pointsFragment.setTabsVisible(menuEnabled);
                pointsFragment.setShowBadge(pointsMode);

                Log.d("mylog657", "openDiscountPage  pointsPageFragment="+pointsFragment);
                    // Both kinds of page get the same host listener, so they can open further
                    // pages through the host.
                    pointsFragment.setListener(getListener());
                    currentPage = pointsFragment;
                    showCurrentPage();


            }
        }
    }

    /**
     * When true, the empty page is shown even if offers were returned; MyPointsFragment sets it
     * from its show-empty checkbox.
     */
    private boolean discountsDisabled;

    public void setDiscountsDisabled(boolean discountsDisabled) {
        this.discountsDisabled = discountsDisabled;
    }

    public void setPointsMode(boolean pointsMode) {
        this.pointsMode = pointsMode;
    }
}
