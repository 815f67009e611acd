/*
 * Routes side-menu taps to screens. openMenuItem builds a tag from the item's title and index and
 * skips the tap when it matches MainActivity.lastTag. Otherwise it dispatches first on the
 * selected menu id and then on the info block's command string to one of the private open helpers.
 * The helpers build a fragment, configure it through setters and hand it to MainActivity.instance,
 * or they first send an API request or show a sign-in prompt whose callback classes in this
 * package open the screen later. MainActivity.lastTag and SharedState.pendingTag are shared state
 * that records the last opened entry, and several helpers overwrite them with fixed tags such as
 * CONFIG or OPEN_PROFILE. Everything goes through static members of MainActivity, so its instance
 * and drawer must already be set.
 */
package com.fenlevex.fragments.menu;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.CompanyTypeRequest;
import com.fenlevex.api.MessagesRequest;
import com.fenlevex.api.rest.request.ApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ResultListener;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.InfoBlockItem;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.TableOrdersFragment;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.activation.SharedState;
import com.fenlevex.fragments.home.MyPointsFragment;
import com.fenlevex.fragments.feedback.SettingsHostFragment;
import com.fenlevex.fragments.cart.CartFragment;
import com.fenlevex.fragments.order.MyOrdersFragment;
import com.fenlevex.fragments.hotellist.AgencyInfoFragment;
import com.fenlevex.fragments.hotellist.HotelsListFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.info_page_fragment.accommodation.BookingPageFragment;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;
import com.fenlevex.fragments.map.MapFragment;
import com.fenlevex.fragments.messenger.MessengerFragment;
import com.fenlevex.fragments.profile.ProfileFragment;
import com.fenlevex.fragments.booking.PageBookingFragment;
import com.fenlevex.fragments.reservation.MyReservationFragment;
import com.fenlevex.fragments.settings.MainSettingsFragment;
import com.fenlevex.fragments.staff.RequestClaimsFragment;

/**
 * Menu methods
 * методы меню
 *
 */

public class MenuNavigator {

    // Locks the side menu
    public static void openAndLockDrawer() {
        MainActivity.drawer.closeSide(3);
        MainActivity.drawer.setDrawerLockMode(1);
    }

    // Unlocks the side menu
    public static void closeAndUnlockDrawer() {
        MainActivity.drawer.openSide(3);
        MainActivity.drawer.setDrawerLockMode(0);
    }

    /**
     * Opens Info block fragment from side menu item
     * Открытие Info block фрагмента (инфо блоки) из пункта бокового меню.
     */

    private static void openInfoBlockFragment(InfoBlock ib) {

        // Only the OPEN_COMMAND command reaches this helper; it shows the block in a
        // MyPointsFragment titled with the block's own title and with the menu icon.
        MyPointsFragment frag = new MyPointsFragment();
        frag.setBlockInfo(ib);
        frag.setShowMenuIcon(true);
        frag.setTitleText(ib.getTitle());

        MainActivity.instance.showFragment(frag);
    }

    private static void openBlockFragment(InfoBlockItem item, InfoBlock ib) {

        InfosPageFragment iFrag = new InfosPageFragment();
        iFrag.setBlockInfo(ib);

        iFrag.setShowMenuIcon(true);

        // Pinned blocks are kept for logged-in users: when nobody is logged in and the block is
        // pinned, nothing is shown at all, and a logged-in user always gets the list.
        if (!App.isLoggedIn()) {
            if (!ib.getPinned()) {
                MainActivity.instance.showFragment(iFrag);
            }
        } else {
            MainActivity.instance.showFragment(iFrag);
        }
    }

    /**
     * Opens Info page fragment from side menu item
     * Открытие Info page фрагмента (фрагмент инфо состояния) из пункта бокового меню.
     */

    public static void openInfoPage(InfoBlockItem item, InfoBlock ib, String parent, int toolbar) {

        InfoPageFragment pageFragment = new InfoPageFragment();
        long millis1 = System.currentTimeMillis();
        // Tables are attached to the block before the block is handed to the fragment, so the page
        // is built from the block with its tables already in place.
        InfoBlockRows.attachTables(ib);
        Log.d("mylog656", "menuOpenDefaultInfoPage=addTablesToDescription STOP=" + (millis1 - System.currentTimeMillis()) + " infoBlock=" + ib);
        pageFragment.setBlockInfo(ib);
        pageFragment.setMenuMode(true);
        pageFragment.setBackButtonVisible(true);

        // The toolbar mode and the parent title filter pass straight through; openMenuItem calls
        // this with 0 and a null parent.
        pageFragment.setToolbarMode(toolbar);

        pageFragment.setTitleFilter(parent);

        // Same pinned-block rule as openBlockFragment: a pinned block is shown only when someone
        // is logged in.
        if (!App.isLoggedIn()) {
            if (!ib.getPinned()) {
                MainActivity.instance.showFragment(pageFragment);
            }
        } else {
            MainActivity.instance.showFragment(pageFragment);
        }
    }

    /**
     * Opens orders fragment from side menu item
     * Открытие ордерс фрагмента(фрагмент заказов) из пункта бокового меню.
     */
    private static void openOrdersPage(InfoBlockItem item, InfoBlock ib, ResultListener loadingListener) {

        // A logged-in user triggers a Boolean API request, and OrdersResponseCallback then chooses
        // between the orders list and the not-initialized dialog.
        if (App.isLoggedIn()) {
            ApiRequest request = new ApiRequest();
            ResponseCallback<Boolean> loginCheckCallback = new OrdersResponseCallback(loadingListener);

            request.setCallback(loginCheckCallback);
            App.getApiClient().execute(request);

        } else {
            // For guests, the orders fragment is added with addFragment before the login screen is
            // shown with showFragment. After activation, OrdersAfterActivationCallback shows a new
            // MyOrdersFragment instead of reusing this one.
            MyOrdersFragment ordersFragment = new MyOrdersFragment();
            ordersFragment.setShowMenuIcon(true);

            MainActivity.instance.addFragment(ordersFragment);

            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setActivationCallback(new OrdersAfterActivationCallback());
            loginFragment.setBackButtonVisible(true);
            MainActivity.instance.showFragment(loginFragment);
        }
    }

    /**
     * Replaces the sub items of ib with a fixed tree of four top entries in this order: invite,
     * discounts, cleaning and help. Invite holds install app (with Android and iOS children), then
     * initialized client, then invite client. Discounts holds share, get, count and tree. Each
     * node carries a fixed model id, and invite, discounts and install app also carry a level
     * code.
     */
    private static void openStaffMenu(InfoBlock ib) {
        RequestClaimsFragment f = new RequestClaimsFragment();

        //Staff/Help
        InfoBlock cleaningItem = new InfoBlock();
        cleaningItem.setTitle(App.getLocalizedText(R.string.staff_page_cleaning));
        cleaningItem.setModelId(1);
        InfoBlock helpItem = new InfoBlock();
        helpItem.setTitle(App.getLocalizedText(R.string.staff_page_help_customer_client));
        helpItem.setModelId(2);

        InfoBlock inviteItem = new InfoBlock();
        inviteItem.setTitle(App.getLocalizedText(R.string.staff_page_invite_client));
        inviteItem.setModelId(5);

        inviteItem.setLevelCode("invite_guest");

        InfoBlock discountsItem = new InfoBlock();

        discountsItem.setTitle(App.getLocalizedText(R.string.pagefragment_info_discounts));
        discountsItem.setModelId(66);
        discountsItem.setLevelCode("discounts");

        InfoBlock share = new InfoBlock();
        share.setModelId(8);

        share.setTitle(App.getLocalizedText(R.string.staff_page_share_link));
        InfoBlock count = new InfoBlock();
        count.setTitle(App.getLocalizedText(R.string.staff_page_count_discount));
        count.setModelId(661);
        InfoBlock get = new InfoBlock();
        get.setTitle(App.getLocalizedText(R.string.staff_page_get_new_discount));
        get.setModelId(662);

        InfoBlock tree = new InfoBlock();
        tree.setTitle(App.getLocalizedText(R.string.my_world_my_s4et));
        tree.setModelId(71);

        discountsItem.addSubItem(share);
        discountsItem.addSubItem(get);
        discountsItem.addSubItem(count);
        discountsItem.addSubItem(tree);

        InfoBlock installAppItem = new InfoBlock();
        installAppItem.setModelId(6);
        installAppItem.setTitle(App.getLocalizedText(R.string.staff_page_install_app));


        InfoBlock inviteClientItem = new InfoBlock();

        installAppItem.setLevelCode("install_app");

        InfoBlock installAppAndroidItem = new InfoBlock();

        installAppAndroidItem.setTitle(App.getLocalizedText(R.string.staff_page_install_app_android));
        installAppAndroidItem.setModelId(9);
        installAppItem.addSubItem(installAppAndroidItem);
        InfoBlock installAppIOSItem = new InfoBlock();
        installAppIOSItem.setTitle(App.getLocalizedText(R.string.staff_page_install_app_ios));
        installAppIOSItem.setModelId(10);
        installAppItem.addSubItem(installAppIOSItem);

        inviteClientItem.setModelId(7);
        inviteClientItem.setTitle(App.getLocalizedText(R.string.staff_page_invite_client));

        InfoBlock initializedItem = new InfoBlock();
        initializedItem.setModelId(13);
        initializedItem.setTitle(App.getLocalizedText(R.string.staff_page_initialized_client));

        inviteItem.addSubItem(installAppItem);
        inviteItem.addSubItem(initializedItem);
        inviteItem.addSubItem(inviteClientItem);
        // Clearing first means each call rebuilds the same four entries; without it, every open
        // would append another copy of the whole tree.
        ib.clearSubItems();

        ib.addSubItem(inviteItem);
        ib.addSubItem(discountsItem);
        ib.addSubItem(cleaningItem);
        ib.addSubItem(helpItem);

        f.setBlockInfo(ib);
        // Guests and guest maps come from MainActivity's current categories and catalogItems lists
        // at the moment the menu opens.
        f.setGuests(MainActivity.instance.categories);
        f.setGuestMaps(MainActivity.instance.catalogItems);
        f.setShowMenuIcon(true);
        MainActivity.instance.showFragment(f);

    }

    /**
     * Scans every info block of the default hotel whose cmd equals cmd. The first MY_WORLD match
     * returns the SettingsHostFragment from openWorldFragment. Each MY_WORK match opens the staff
     * menu and the scan goes on. Null is returned when there is no default hotel, no blocks or no
     * MY_WORLD match. A null cmd throws once the loop reaches a block, because equals is called on
     * it.
     */
    public static PageContainerFragment openMenuFragment(String cmd, boolean flag) {

        if (App.getDefaultHotel() != null) {
            if (App.getDefaultHotel().getInfoBlocks() != null) {
                for (InfoBlock tmpInfoBlock : App.getDefaultHotel().getInfoBlocks()) {
                    if (cmd.equals(tmpInfoBlock.getCmd())) {

                        if ("MY_WORLD".equals(cmd)) {
                            return openWorldFragment(tmpInfoBlock, flag);
                        } else if ("MY_WORK".equals(cmd)) {
                            openStaffMenu(tmpInfoBlock);
                        }

                    }
                }
            }
        }
        return null;
    }

    /**
     * Both paths return the same SettingsHostFragment instance. In the logged-in path it is
     * configured and shown at once. In the guest path it is still unconfigured and unshown, and
     * SettingsHostClickListener and its activation callback finish it after login.
     */
    private static SettingsHostFragment openWorldFragment(InfoBlock tmpInfoBlock, boolean flag) {
        // openMenuItem stores the title+index tag before calling here, so clearing it means a
        // second tap on MY_WORLD is not skipped as a repeat.
        MainActivity.lastTag = ("");
        SettingsHostFragment settingsHostFragment = new SettingsHostFragment();
        if (App.isLoggedIn()) {
            settingsHostFragment.setBlockInfo(tmpInfoBlock);

            settingsHostFragment.setShowMenuIcon(true);
            MainActivity.instance.showFragment(settingsHostFragment);

        } else {
            AppUtils.showAuthConfirmDialog(MainActivity.instance, new ClearTagClickListener(), new SettingsHostClickListener(settingsHostFragment, tmpInfoBlock));
        }
        return settingsHostFragment;
    }

    private static void openRoomService(InfoBlockItem item, InfoBlock ib, ResultListener loadingListener) {

        if (!App.isLoggedIn()) {
            // Guests get the sign-in prompt. RoomServiceClickListener then opens login, and
            // RoomServiceActivationCallback finishes the flow with the same loading listener.
            AppUtils.showAuthConfirmDialog(MainActivity.instance, new ClearTagCancelClickListener(), new RoomServiceClickListener(loadingListener));
        } else {
            boolean isInitialized = App.isUserInitialized();
            ApiRequest request = new ApiRequest();
            // LoginCheckCallback receives the initialization flag as it was when the request was
            // sent, together with the loading listener.
            ResponseCallback<Boolean> loginCheckCallback = new LoginCheckCallback(loadingListener, isInitialized);
            request.setCallback(loginCheckCallback);
            App.getApiClient().execute(request);
        }

        // Runs in both branches; openBlockFragment and openInfoPage show a pinned block only when
        // someone is logged in.
        ib.setPinned(true);
    }

    private static void openPlanFragment(InfoBlockItem item, InfoBlock ib) {

        // Only the MY_AGENCY command reaches this helper; the block is shown in an
        // AgencyInfoFragment with no login check.
        AgencyInfoFragment planFragment = new AgencyInfoFragment();
        planFragment.setBlockInfo(ib);
        MainActivity.instance.showFragment(planFragment);

    }

    private static void openWelcomeFragment() {

        // Selected menu id -1 lands here; the hotel list reports the chosen hotel through
        // HotelSelectedCallback.
        HotelsListFragment fragment = new HotelsListFragment();
        fragment.setShowMenuIcon(true);
        fragment.setHotelSelectedCallback(new HotelSelectedCallback());

        MainActivity.instance.showFragment(fragment);
    }

    private static void openInfoPageFragment(InfoBlock ib) {
        // Only the ROOM_BOOKING command reaches this helper; the block is shown in a
        // BookingPageFragment.
        BookingPageFragment infoPageFragment = new BookingPageFragment();
        infoPageFragment.setBlockInfo(ib);
        MainActivity.instance.showFragment(infoPageFragment);
    }

    private static void openHotelChooser(InfoBlockItem item, InfoBlock ib) {

        // Only sends the request. Nothing is shown from here; any screen change is left to
        // HotelListCallback when the response arrives.
        CompanyTypeRequest request = new CompanyTypeRequest(123);

        request.setCallback(new HotelListCallback());

        App.getApiClient().execute(request);
    }

    private static void switchToUpdateHotel() {
        // Both tags become UPDATE_HOTEL before the reload. openMenuItem never treats UPDATE_HOTEL
        // as a repeat, so the first tap after a reload always goes through to the dispatch.
        MainActivity.lastTag = ("UPDATE_HOTEL");
        SharedState.pendingTag = MainActivity.lastTag;
        MainActivity.instance.reloadHotel(true, true);
    }

    private static void openCart() {
        InfoBlock cartItem = new InfoBlock();
        cartItem.setTitle(App.getLocalizedText(R.string.cart_title));
        cartItem.hidden = true;
        cartItem.setSubItems(App.getInstance2().getCartItems());

        CartFragment fragment = new CartFragment();

        MainActivity.instance.showFragment(fragment);
    }

    private static void openSelfCheckIn(InfoBlock ib, ResultListener loadingListener) {

        // A logged-in user sends a request whose InfoBlockActionCallback gets the block and the
        // loading listener.
        if (App.isLoggedIn()) {
            InfoBlockActionCallback callback = new InfoBlockActionCallback(ib, loadingListener);
            ApiRequest request = new ApiRequest();
            request.setCallback(callback);
            App.getApiClient().execute(request);
        } else {
            // Guests get a MyReservationFragment for the block, added with addFragment, and then
            // the login screen. Its OpenInfoBlockCallback receives the same block.
            MyReservationFragment fragment = new MyReservationFragment();
            fragment.setBlockInfo(ib);
            MainActivity.instance.addFragment(fragment);

            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setActivationCallback(new OpenInfoBlockCallback(ib));
            loginFragment.setBackButtonVisible(true);
            MainActivity.instance.showFragment(loginFragment);
        }
    }

    private static void openMyReservations() {

        // Only the MY_RESERV command reaches this helper; it shows a TableOrdersFragment with no
        // block set.
        final TableOrdersFragment frag = new TableOrdersFragment();
        MainActivity.instance.showFragment(frag);

    }

    private static void openShop(InfoBlockItem item, InfoBlock ib) {
        // инфо блоки
        final InfosPageFragment iFrag = new InfosPageFragment();
        // Picks the first default-hotel block whose title is exactly the Russian or the English
        // shop title. If no block matches, the fragment is shown with no block set.
        for (InfoBlock ib2 : App.getDefaultHotel().getInfoBlocks()) {
            if (ib2.getTitle().equals("Магазин") || ib2.getTitle().equals("Shop")) {
                iFrag.setBlockInfo(ib2);
                break;
            }
        }

        iFrag.setShowMenuIcon(true);
        MainActivity.instance.showFragment(iFrag);
    }

    private static void openChat(InfoBlockItem item, InfoBlock ib) {

        // The messenger is titled with the block's title. Navigation is hidden only after the
        // fragment has been shown.
        if (App.isLoggedIn()) {
            MessengerFragment f = new MessengerFragment();
            f.setTitleText(ib.getTitle());
            MainActivity.instance.showFragment(f);
            MainActivity.instance.setNavigationVisible(false);
        } else {
            // Guests get the sign-in prompt instead, and MessengerDialogClickListener carries the
            // block to the next step.
            AppUtils.showAuthConfirmDialog(MainActivity.instance, new CancelPromptClickListener(), new MessengerDialogClickListener(ib));
        }

    }

    private static void openSettings() {

        MainSettingsFragment settingsFragment = new MainSettingsFragment();

        MainActivity.instance.showFragment(settingsFragment);

        // CONFIG replaces the title+index tag that openMenuItem stored. A later tap on an item
        // titled Настройки or Settings then only closes the drawer.
        MainActivity.lastTag = (String.valueOf("CONFIG"));
        SharedState.pendingTag = MainActivity.lastTag;
    }

    private static void openMap(InfoBlockItem item, InfoBlock ib) {

        // The map fragment opens only when the default hotel's name equals this one fixed string.
        // Any other hotel gets an info dialog whose positive button uses
        // DismissPromptClickListener.
        if ("Harbor Crest Resort, 5*".equals(App.getDefaultHotel().getName())) {
            final MapFragment f = new MapFragment();
            MainActivity.instance.showFragment(f);
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(MainActivity.instance);
            builder.setTitle(App.getLocalizedText(R.string.pagefragment_navigine_title)).setMessage(App.getLocalizedText(R.string.popup_plan_hotel_text)).setPositiveText(App.getLocalizedText(R.string.positive_alert_dialog)).setPositiveListener(new DismissPromptClickListener());
            AppUtils.showDialog(builder.build());
        }
        // The drawer is closed in both cases, after the map or the dialog has been shown.
        MainActivity.drawer.closeMenu();
    }

    private static void openRequests(InfoBlockItem item, InfoBlock ib) {

        final PageBookingFragment pbf = new PageBookingFragment();
        // The block's sub items are overwritten with MainActivity's current infoBlocks list before
        // the block reaches PageBookingFragment.
        ib.setSubItems(MainActivity.instance.infoBlocks);

        pbf.setBlockInfo(ib);

        MainActivity.instance.showFragment(pbf);
        // Only lastTag changes here; pendingTag keeps the title+index tag. The new lastTag no
        // longer equals that tag, so tapping the same item again reopens the page.
        MainActivity.lastTag = (String.valueOf("REQUESTS_AND_CLAIMS"));
    }

    private static void openProfile() {

        if (App.isLoggedIn()) {
            ProfileFragment pf = new ProfileFragment();
            MainActivity.instance.showFragment(pf);

        } else {

            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setActivationCallback(new ProfileOpenCallback());
            loginFragment.setBackButtonVisible(true);
            loginFragment.setFlag(true);

            MainActivity.instance.showFragment(loginFragment);
        }

        // Both tags become OPEN_PROFILE in both branches, even when the guest leaves the login
        // screen. A later tap on an item titled Профиль or Profile then only closes the drawer.
        MainActivity.lastTag = (String.valueOf("OPEN_PROFILE"));
        SharedState.pendingTag = MainActivity.lastTag;
    }

    private static void openQuickCheckIn(InfoBlockItem item, InfoBlock ib) {

        if (App.isLoggedIn()) {
            // This is the profile2 screen; after login from the prompt, ActivationClickListener
            // leads to the same screen through ProfileAfterActivationCallback.
            com.fenlevex.fragments.profile2.ProfileFragment pf = new com.fenlevex.fragments.profile2.ProfileFragment();
            MainActivity.instance.showFragment(pf);
        } else {
            AppUtils.showAuthConfirmDialog(MainActivity.instance, new ResetPromptClickListener(), new ActivationClickListener());
        }

        // Both tags are cleared afterwards, so the repeat check in openMenuItem no longer matches
        // this item's title+index tag.
        MainActivity.lastTag = ("");
        SharedState.pendingTag = MainActivity.lastTag;

    }

    /**
     * Entry point for a side-menu tap. The tag is the item title with its index appended; for
     * example, title Shop with an index that prints as 4 gives Shop4.
     */
    public static void openMenuItem(final InfoBlockItem item) {

        String tmpTAG = String.valueOf(item.getTitle() + item.getIndex());
        // The static title and subtitle shared by InfosPageFragment are reset before the repeat
        // check, so values left by an earlier page are dropped even when the tap is skipped.
        InfosPageFragment.titleText = "";
        InfosPageFragment.subtitleText = "";
        // One ResetTagResultListener is shared by the flows that take a loading listener. It
        // clears lastTag when loading starts and finishes, so the item can be tapped again after a
        // request.
        ResultListener loadingListener = new ResetTagResultListener();

        // The drawer is only closed for a repeat tap: the same tag again, a settings item while
        // lastTag is CONFIG, or a profile item while lastTag is OPEN_PROFILE. None of these holds
        // while lastTag is UPDATE_HOTEL.
        if (MainActivity.lastTag.equals(tmpTAG) && !MainActivity.lastTag.equals("UPDATE_HOTEL")) {
            MainActivity.drawer.closeMenu();
        } else if (MainActivity.lastTag.equals("CONFIG") && (item.getTitle().equals("Настройки") || item.getTitle().equals("Settings")) && !MainActivity.lastTag.equals("UPDATE_HOTEL")) {
            MainActivity.drawer.closeMenu();
        } else if (MainActivity.lastTag.equals("OPEN_PROFILE") && (item.getTitle().equals("Профиль") || item.getTitle().equals("Profile")) && !MainActivity.lastTag.equals("UPDATE_HOTEL")) {
            MainActivity.drawer.closeMenu();
        } else {
            // The tag is stored before dispatch; openSettings, openProfile, openWorldFragment,
            // openQuickCheckIn, openRequests and switchToUpdateHotel overwrite it afterwards.
            MainActivity.lastTag = tmpTAG;
            SharedState.pendingTag = MainActivity.lastTag;

            // Fixed entries use negative ids: -100 does nothing, -1 opens the hotel list, -13
            // opens settings and -50 opens the profile. Any other id routes by the item's info
            // block command.
            switch (MainActivity.instance.getSelectedMenuId()) {
                case -100: {
                    break;
                }
                case -1: {
                    openWelcomeFragment();
                    break;
                }
                case -13: {
                    Log.d("mylog454", "  menuOpenSettings();-13");
                    openSettings();

                    break;
                }
                case -50: {
                    Log.d("mylog454", "    menuOpenProfile();-50");
                    openProfile();

                    break;
                }
                default: {// Unknown command - let try open as InfoBlock
                    InfoBlock ib = item.getInfoBlock();
                    // An item without a block opens nothing, but its tag is already stored, so
                    // tapping it again only closes the drawer.
                    if (ib == null) {
                        break;
                    } else if ("OPEN_PROFILE".equals(ib.getCmd())) {
                        openProfile();
                        break;
                    } else if ("QUICK_CHECKIN".equals(ib.getCmd())) {
                        openQuickCheckIn(item, ib);

                        break;
                    } else if ("OPEN_CHAT".equals(ib.getCmd())) {
                        openChat(item, ib);
                        break;
                    } else if ("PLAN_HOTEL".equals(ib.getCmd())) {
                        openMap(item, ib);
                        break;
                    } else if ("CONFIG".equals(ib.getCmd())) {
                        openSettings();


                        break;
                    } else if ("REQUESTS_AND_CLAIMS".equals(ib.getCmd())) {
                        openRequests(item, ib);

                        break;

                    } else if ("CHOOSE_HOTEL".equals(ib.getCmd())) {
                        openHotelChooser(item, ib);

                        break;
                    } else if ("CHOOSE_ANOTHER_PLACE".equals(ib.getCmd())) {
                        openAnotherPlace(item, ib);
                        break;
                    } else if ("UPDATE_HOTEL".equals(ib.getCmd())) {
                        switchToUpdateHotel();
                        break;
                    } else if ("SELF_CHECK-IN".equals(ib.getCmd())) {
                        openSelfCheckIn(ib, loadingListener);
                        break;
                    } else if ("MY_CART".equals(ib.getCmd())) {
                        openCart();
                        break;
                    } else if ("MY_ORDERS".equals(ib.getCmd())) {
                        openOrdersPage(item, ib, loadingListener);
                        break;
                    } else if ("MY_RESERV".equals(ib.getCmd())) {
                        openMyReservations();
                        break;
                    } else if ("SHOP".equals(ib.getCmd())) {
                        openShop(item, ib);
                        break;
                    } else if ("MY_WORLD".equals(ib.getCmd())) {
                        openWorldFragment(ib, true);
                        break;
                    } else if ("ROOM_BOOKING".equals(ib.getCmd())) {
                        openInfoPageFragment(ib);
                        break;
                    }
                    else if ("Hotel & Flight booking".equals(item.getTitle())) {
                        break;
                    } else if ("MY_AGENCY".equals(ib.getCmd())) {
                        openPlanFragment(item, ib);
                        break;
                    } else if ("MY_WORK".equals(ib.getCmd())) {
                        openStaffMenu(ib);
                        break;
                    } else if ("BUSINESS_PROFILE".equals(ib.getCmd())) {
                        // BUSINESS_PROFILE, FINANCES, BUSINESS_SETTINGS and BUSINESS_INVITE only
                        // close the drawer.
                        MainActivity.drawer.closeMenu();
                        break;
                    } else if ("OPEN_COMMAND".equals(ib.getCmd())) {
                        openInfoBlockFragment(ib);
                        break;
                    } else if ("FINANCES".equals(ib.getCmd())) {
                        MainActivity.drawer.closeMenu();
                        break;
                    } else if ("BUSINESS_SETTINGS".equals(ib.getCmd())) {
                        MainActivity.drawer.closeMenu();
                        break;
                    } else if ("BUSINESS_INVITE".equals(ib.getCmd())) {
                        MainActivity.drawer.closeMenu();
                        break;
                    }

                    // Reached only when no command matched; a block with a non-zero title flag
                    // falls out of the switch with nothing opened.
                    if (ib.getTitleFlag() == 0) {
                        // The room service item is recognised by comparing the item title with the
                        // localized room service title, not by a command.
                        if (App.getLocalizedText(R.string.my_room_service_title).equals(item.getTitle())) {
                            openRoomService(item, ib, loadingListener);
                            break;
                        } else {
                            // Blocks with sub items or a level code open as a list, plain ones as a page
                            boolean isConfig = ib.getModelId() == 0 ||
                                    ib.getLevelCode() != null || ib.getSubItems().size() != 0 ||
                                    ib.getObjectKey().contains("sub");

                            // Model id 0 or an object key containing sub also leads to the list.
                            // For example, model id 12 with no level code, no sub items and key
                            // page_12 opens as a page. Because of short-circuiting, the sub items
                            // and the object key are read only for a non-zero model id with no
                            // level code, and then they must not be null.
                            if (!isConfig) {
                                openInfoPage(item, ib, null, 0);
                            } else {
                                openBlockFragment(item, ib);
                            }
                            break;
                        }

                    }

                }// end default
            }
        }
    }

    private static void openAnotherPlace(InfoBlockItem item, InfoBlock ib) {

        // Only sends the request; IndustriesListCallback handles the response, so nothing is shown
        // from here.
        MessagesRequest request = new MessagesRequest();
        request.setCallback(new IndustriesListCallback());
        App.getApiClient().execute(request);
    }

}
