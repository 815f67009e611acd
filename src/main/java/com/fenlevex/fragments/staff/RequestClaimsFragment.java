/*
 * Builds a page of buttons, one per sub-item of the InfoBlock given through setBlockInfo, and
 * routes each click. A sub-item with a level code opens another RequestClaimsFragment for that
 * sub-item, passing down guests and guest maps, and in gift mode also the listener, gift ids and
 * subtitle. With a GiftClaimListener set, a leaf click reports the gift if its id is in the gift
 * id list; without one, the sub-item's model id picks the staff page to open. Callers must call
 * setBlockInfo, and in gift mode setGiftIds, before the view is built, since setupViews and the
 * click handler read them without null checks.
 */
package com.fenlevex.fragments.staff;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.HotelRoom;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.feedback.DiscountPageFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestClaimsFragment extends PageContainerFragment {
    InfoBlock infoBlock;
    private Toolbar toolbar;
    /**
     * Set by setShowMenuIcon and read only in setupViews, so it must be set before the view is
     * built; nested pages always get false.
     */
    private boolean menuMode;
    List<HotelRoom> guests;
    ArrayList<Map<String, Object>> guestMaps;
    int position = 0;
    /**
     * Ids that may be claimed in gift mode; it is needed whenever listener is set, because leaf
     * clicks call contains on it.
     */
    List<Integer> giftIds;
    /**
     * When non-null, leaf clicks claim gifts instead of navigating to staff pages.
     */
    GiftClaimListener listener;


    @Override
    public void setShowMenuIcon(boolean value) {
        this.menuMode = value;
    }


    public void setGiftIds(List<Integer> giftIds) {
        this.giftIds = giftIds;
    }


    public void setListener(GiftClaimListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_ad_claims, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps the setter-supplied fields across configuration changes,
        // since none of them come from arguments or saved state.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBlockInfo(InfoBlock infoBlock) {
        this.infoBlock = infoBlock;
    }

    @Override
    public void attachPage() {
        super.attachPage();
        ((MainActivity) getActivity()).logEvent(null, "StaffMain pageDidAppear()");

    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);
        // infoBlock must already be set; a null block throws here.
        setTitleText(infoBlock.getTitle());
        List<InfoBlock> subItems = infoBlock.getSubItems();
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        toolbar.setTitle(infoBlock.getTitle());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });
        toolbar.inflateMenu(R.menu.menu_info_page_fragment);
        MenuItem itembar = toolbar.getMenu().findItem(R.id.action_menu);
        itembar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ((MainActivity)getActivity()).showMenu(true);
                return false;
            }
        });

        // In menu mode the menu item is hidden and the navigation button opens the side menu
        // instead of going back.
        if (this.menuMode) {
            itembar.setVisible(false);
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)getActivity()).showMenu(true);
                }
            });
        }
        LinearLayout mainView = (LinearLayout) view.findViewById(R.id.request_main_linear_layout);
        // Row counter, used only to spot the first row.
        int i = 0;
        for (InfoBlock subItem : subItems) {
            final String subTitle = subItem.getTitle();
            int id = subItem.getModelId();
            // Inflated with no parent; the row is attached to mainView at the end of the loop.
            View v = View.inflate(getActivity(), R.layout.row_request_and_claims, null);
            LinearLayout buttonLayout = (LinearLayout) v.findViewById(R.id.buttonLayout);
            Button btn = (Button) v.findViewById(R.id.btn_add_review);
            // remove top margin from first button
            if (i == 0) {
                LinearLayout.LayoutParams p =
                        (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
                p.setMargins(0, 0, 0, 0);

                buttonLayout.setLayoutParams(p);
            }
            btn.setText(subTitle);
            // The tag carries the model id, and the click handler reads it back from the button
            // rather than from id.
            btn.setTag(id);
            btn.setOnClickListener(new View.OnClickListener() {
                // Inside onClick, v is the clicked button, which shadows the row view of the same
                // name.
                @Override
                public void onClick(View v) {
                    MainActivity.lastTag = "";
                    Log.d("STAFF", "getGuestIdFromStaff() " +
                            getSubtitle());
                    Log.d("mylog","subItem.getLVL() "+subItem.getLevelCode());
                    // A level code marks a branch: a new page of this class is opened for the
                    // sub-item instead of acting on it.
                    if (subItem.getLevelCode()!=null) {
                        RequestClaimsFragment fragment = new RequestClaimsFragment();
                        fragment.setBlockInfo(subItem);
                        fragment.setGuests(guests);
                        fragment.setGuestMaps(guestMaps);
                        fragment.setShowMenuIcon(false);
                        // Gift mode carries over only with a listener, and the gift ids travel
                        // with it so that nested leaf clicks can check them.
                        if (listener!=null) {
                            fragment.setListener(listener);
                            fragment.setGiftIds(giftIds);
                            fragment.setSubtitle(getSubtitle());
                        }
                        getListener().openPage(fragment);
                    } else {
                        if (listener != null) {

                            // An id outside giftIds shows a toast and reports nothing. For
                            // example, with giftIds [3, 5], tag 5 calls onGiftClaimed(5, subTitle)
                            // and tag 4 only shows the toast.
                            if (!(giftIds.contains(((Integer) v.getTag()).intValue()))) {
                                Toast.makeText(getActivity(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                            } else {
                                listener.onGiftClaimed((Integer) v.getTag(), subTitle);
                            }

                        } else {


                            // Without a listener, the model id selects the page. Ids 9 and 10
                            // share the claim detail page, and any id not matched below, such as
                            // 3, shows the same toast as an unknown gift.
                            if (((Integer) v.getTag()).intValue() == 1) {
                                StaffPageInfoFragment infoFragment = new StaffPageInfoFragment();
                                infoFragment.setItems2(guests);
                                infoFragment.setPageItems(guestMaps);
                                getListener().openPage(infoFragment);
                            } else if (((Integer) v.getTag()).intValue() == 2) {
                                StaffHelpCustomerFragment fragment = new StaffHelpCustomerFragment();
                                fragment.setRooms(guests);
                                getListener().openPage(fragment);

                            }

                            else if (((Integer) v.getTag()).intValue() == 7) {
                                InviteGuestFragment fragment = new InviteGuestFragment();
                                fragment.setTitle2(App.getLocalizedText(R.string.staff_page_invite_client));
                                getListener().openPage(fragment);

                            }

                            else if (((Integer) v.getTag()).intValue() == 71) {
                                MyAccountFragment fragment = new MyAccountFragment();
                                fragment.setTitle2(App.getLocalizedText(R.string.my_world_my_s4et));
                                getListener().openPage(fragment);

                            }

                            else if (((Integer) v.getTag()).intValue() == 9 || ((Integer) v.getTag()).intValue() == 10) {
                                ClaimDetailFragment fragment = new ClaimDetailFragment();
                                // The claim detail page receives the whole sub-item rather than
                                // just its id.
                                fragment.setInfoBlock(subItem);

                                getListener().openPage(fragment);

                            } else
                            if (((Integer) v.getTag()).intValue() == 8) {
                                DiscountPageFragment fragment = new DiscountPageFragment();
                                fragment.setTitle2(App.getLocalizedText(R.string.staff_page_share_link));

                                // An empty arguments bundle is attached before the page is shown.
                                Bundle args = new Bundle();
                                fragment.setArguments(args);


                                fragment.setMenuEnabled(false);
                                fragment.setPointsMode(false);
                                // Unlike the other branches, this page goes through showPage with
                                // both flags true instead of openPage.
                                getListener().showPage(fragment, true, true);
                            } else
                            if (((Integer) v.getTag()).intValue() == 13) {
                                InitializeCustomerFragment fragment = new InitializeCustomerFragment();
                                fragment.setRooms(guests);
                                getListener().openPage(fragment);
                            } else
                            if (((Integer) v.getTag()).intValue() == 661) {
                                DiscountFragment fragment = new DiscountFragment();
                                // Ids 661 and 662 open the same DiscountFragment class, told apart
                                // by the discount type; 662 also gets an empty discount code.
                                fragment.setDiscountType(661);
                                fragment.setTitle2(App.getLocalizedText(R.string.staff_page_count_discount));
                                getListener().openPage(fragment);
                            }else
                            if (((Integer) v.getTag()).intValue() == 662) {
                                DiscountFragment fragment = new DiscountFragment();
                                fragment.setDiscountType(662);
                                fragment.setDiscountCode("");
                                fragment.setTitle2(App.getLocalizedText(R.string.staff_page_get_new_discount));
                                getListener().openPage(fragment);
                            } else {
                                Toast.makeText(getActivity(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                }
            });
            mainView.addView(v);
            i++;
        }


    }

    /**
     * Guests and guest maps are only stored here and passed on to the pages opened from clicks.
     */
    public void setGuests(List<HotelRoom> guests) {
        this.guests = guests;
    }

    public void setGuestMaps(ArrayList<Map<String, Object>> guestMaps) {
        this.guestMaps = guestMaps;
    }

}
