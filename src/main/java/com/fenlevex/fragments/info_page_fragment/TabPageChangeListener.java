/*
 * Page-change listener for the fragment's view pager that keeps the toolbar in step with the
 * selected tab. On each selection it records the index and title, updates the cart badge, the cart
 * menu and the floating menu, and then sets search and cart icon visibility from the tab title.
 * Only the comments tab can show search. The price and catalog tabs, and the description tab in
 * overflow mode, show the cart icon while the cart is non-empty. Selecting the order table tab
 * while logged out brings up a login prompt.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.aq;
import android.support.v4.view.dg;
import android.util.Log;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.common.AppUtils;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;

import java.util.List;

class TabPageChangeListener implements dg {
    final InfoPageFragment fragment;

    TabPageChangeListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageSelected(int position) {
        // The index and title are stored on the fragment before the update calls below run. The
        // title string comes from the adapter for the new position and is reused in each title
        // check.
        fragment.currentPageIndex = position;
        String name = fragment.viewPager.getAdapter().c(position).toString();
        fragment.currentPageTitle = name;
        fragment.updateCartBadge();
        fragment.updateCartMenu(fragment.isMenuMode);
        fragment.updateFloatingMenuVisibility();
        // The search menu item is hidden on any tab whose title is not exactly equal to the
        // comments title.
        if (!fragment.currentPageTitle.equals(fragment.commentsTabTitle)) {
            fragment.searchMenuItem.setVisible(false);
        } else {
            TabFragment tab = null;

            try {
                // The item is shown first and the checks below may hide it again. An exception
                // thrown before they finish is printed and leaves the item as it stood.
                fragment.searchMenuItem.setVisible(true);
                tab = fragment.pagerAdapter.findTab(fragment.commentsTabTitle);
                aq friendmanager = null;
                if (tab != null) {
                    Log.d("mylog55", "tabPage !=null");

                    try {
                        Log.d("mylog55", "childManager before");
                        // The child fragment manager is read only while getHost is non-null. An
                        // exception there is logged and leaves friendmanager null, which skips the
                        // child check.
                        if (tab.getHost() != null) {
                            friendmanager = tab.getChildFragmentManager();
                        }
                        Log.d("mylog55", (new StringBuilder()).append("childManager after =").append(friendmanager).toString());
                    } catch (Exception exception) {
                        Log.d("mylog55", (new StringBuilder()).append("childManager after =").append(exception.getMessage()).toString());
                        exception.printStackTrace();
                    }
                    Log.d("mylog55", "tabPage !=null after");
                }
                if (friendmanager != null) {
                    List<Fragment> childList = null;

                    try {
                        childList = friendmanager.f();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    // A null child list shows search. With a list of [null, null], flag stays true
                    // and search shows; with [null, someFragment], search hides. An empty list
                    // changes nothing, so the item stays visible from above.
                    if (childList == null) {
                        fragment.searchMenuItem.setVisible(true);
                        Log.d("mylog55", "childList == null");
                    } else {
                        Log.d("mylog55", "childList != null");
                        if (childList.size() > 0) {
                            boolean flag = true;
                            for (int i10 = 0; i10 < childList.size(); i10++) {
                                if (childList.get(i10) != null) {
                                    flag = false;
                                }
                            }
                            if (flag) {
                                fragment.searchMenuItem.setVisible(true);
                            } else {
                                fragment.searchMenuItem.setVisible(false);
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The static searchButton follows the comments tab as well, but here the titles are
        // compared ignoring case.
        if (fragment.commentsTabTitle.equalsIgnoreCase(name)) {
            InfoPageFragment.searchButton.setVisibility(View.VISIBLE);
        } else {
            InfoPageFragment.searchButton.setVisibility(View.GONE);
            if (123 == App.getDefaultHotelId() && "ob_sec-5".equals((new StringBuilder()).append(InfosPageFragment.subtitleText).append("00000000000000").toString()) && (position == 0)) {
            }
        }
        // On the price and catalog tabs the cart image follows App.cartItems: for example, 3 items
        // make it visible and 0 items hide it.
        if (fragment.priceTabTitle.equalsIgnoreCase(name)) {
            if (App.cartItems.size() > 0) {
                fragment.cardImage.setVisibility(View.VISIBLE);
            } else {
                fragment.cardImage.setVisibility(View.GONE);
            }
        } else if (fragment.descriptionTabTitle.equalsIgnoreCase(name)) {
            // On the description tab the cart image also needs isOverflowMode; without it the
            // image is gone even when the cart has items.
            if (fragment.isOverflowMode) {
                if (App.cartItems.size() > 0) {
                    fragment.cardImage.setVisibility(View.VISIBLE);
                } else {
                    fragment.cardImage.setVisibility(View.GONE);
                }
            } else {
                fragment.cardImage.setVisibility(View.GONE);
            }
        } else if (fragment.catalogTabTitle.equalsIgnoreCase(name)) {
            if (App.cartItems.size() > 0) {
                fragment.cardImage.setVisibility(View.VISIBLE);
            } else {
                fragment.cardImage.setVisibility(View.GONE);
            }
        } else {
            // Every other tab hides the cart image.
            fragment.cardImage.setVisibility(View.GONE);
            // Only the order table tab needs a login. While logged out, the dialog gets
            // LoginDialogClickListener as its listener and null as its second argument.
            if (fragment.orderTableTabTitle.equalsIgnoreCase(name) && !App.isLoggedIn()) {
                AppUtils.showLoginRequiredDialog(fragment.getActivity(), null, new LoginDialogClickListener(this));
            }
        }
    }
}
