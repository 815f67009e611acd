/*
 * Runs the app's main screen and its start-up load. onCreate records itself as the static
 * instance, requests languages, texts, currencies and places, and then opens whatever the
 * launching intent names. Once a default hotel is known, reloadHotel fetches its blocks and then
 * runs InitGuestRequest. onHotelLoaded then clears the mask, refreshes the menu, loads staff data
 * for group "17" and shows the welcome page. Callbacks compare against instance so a replaced
 * activity ignores late answers, and most drawer and page aliases funnel into openDrawer,
 * setDrawerEnabled or onPageShown.
 */
package com.fenlevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.fenlevex.api.CompaniesRequest;
import com.fenlevex.api.CompanyTypeRequest;
import com.fenlevex.api.CompanyTypesRequest;
import com.fenlevex.api.ContactsRequest;
import com.fenlevex.api.DataRequest;
import com.fenlevex.api.GroupsRequest;
import com.fenlevex.api.HotelsRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.rest.request.InitGuestRequest;
import com.fenlevex.common.ActivityResultDispatcher;
import com.fenlevex.common.ActivityResultListener;
import com.fenlevex.data.Country;
import com.fenlevex.data.Currency;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.HotelRoom;
import com.fenlevex.data.InfoBlockItem;
import com.fenlevex.data.Language;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.interfaces.CompletionHandler;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.hotellist.HotelWelcomeFragment;
import com.fenlevex.fragments.menu.MenuNavigator;
import com.fenlevex.fragments.messenger.PageMessagesFragment;
import com.fenlevex.fragments.notifications.NotificationFragment;
import com.fenlevex.fragments.order.MyOrdersFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's main screen: the page stack of {@link BaseActivity} under a toolbar, the drawer menu, and the
 * start-up load of the hotel (languages, UI texts, currencies, places, the chosen hotel's blocks, its check-in state).
 */
public class MainActivity extends BaseActivity {

    /**
     * These are the actions handleIntent reacts to. ACTION_CONTACT is also the extra key that
     * carries the RosterUser for ACTION_REPLY. EXTRA_ALARM carries the NotificationSettings used
     * by the popup and alarm actions.
     */
    public static final String ACTION_SHOW_POPUP = "com.fenlevex.ACTION_SHOW_POPUP";
    public static final String ACTION_CONTACT = "com.fenlevex.ACTION_CONTACT";
    public static final String ACTION_REPLY = "com.fenlevex.ACTION_REPLY";
    public static final String ACTION_ORDER = "com.fenlevex.ACTION_ORDER";
    public static final String ACTION_ALARM = "com.fenlevex.ACTION_ALARM";
    public static final String ACTION_FEEDBACK_REPLY = "com.fenlevex.ACTION_FEEDBACK_REPLY";
    public static final String EXTRA_ALARM = "com.fenlevex.EXTRA_ALARM";
    public static final String SOCIAL_NETWORK_TAG = "SOCIAL_NETWORK_TAG";

    /**
     * Set to the newest MainActivity in onCreate. Request callbacks compare it with their own
     * activity and stop when a newer one has replaced it.
     */
    public static MainActivity instance;
    public static String lastTag = "";
    public static SideMenu drawer;
    public static DrawerLayout x;

    /**
     * Replaced with App.infoBlocks each time a hotel's blocks arrive.
     */
    public List<InfoBlock> infoBlocks = new ArrayList<>();
    /**
     * categories and catalogItems are filled only by loadStaffData, so they stay empty for users
     * outside group "17". A failed request keeps the previous list.
     */
    public List<HotelRoom> categories = new ArrayList<>();
    public ArrayList<Map<String, Object>> catalogItems = new ArrayList<>();

    /**
     * Holds one listener at a time: setting another replaces it, and while it is null, activity
     * results are not forwarded.
     */
    private ActivityResultListener activityResultListener;
    /**
     * Refreshed at the very end of onHotelLoaded, which is reached only after the hotel's blocks
     * loaded.
     */
    private Refreshable loadListener;
    /**
     * Id of the hotel reloadHotel last started on. It is written before the request returns, so
     * refreshTopPage does not start a second load for the same hotel while one is in flight.
     */
    private int loadedHotelId;

    /** The drawer menu's side: opens, closes and locks the left drawer. */
    public static class SideMenu {
        /**
         * closeMenu is closeSide fixed to Gravity.LEFT.
         */
        public void closeMenu() {
            drawerLayout.f(Gravity.LEFT);
        }

        public void openSide(int gravity) {
            drawerLayout.e(gravity);
        }

        public void closeSide(int gravity) {
            drawerLayout.f(gravity);
        }

        public void setDrawerLockMode(int mode) {
            drawerLayout.setDrawerLockMode(mode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything reading instance during the base set-up already
        // sees this activity.
        instance = this;
        super.onCreate(savedInstanceState);
        x = drawerLayout;
        drawer = new SideMenu();
        // The data load and intent handling start together; handleIntent does not wait for the
        // places or hotel answers.
        loadCompanies(true);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the running activity go through the same handling as the one it
        // started with.
        handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultListener != null) {
            ActivityResultDispatcher.dispatchActivityResult(activityResultListener, requestCode, resultCode, data);
        }
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    public void setLoadListener(Refreshable listener) {
        this.loadListener = listener;
    }

    /** Opens what a notification's intent points at. */
    private void handleIntent(Intent intent) {
        // Intents without an action open nothing. Any action not matched below also falls through
        // without effect.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        NotificationSettings settings = (NotificationSettings) intent.getSerializableExtra(EXTRA_ALARM);
        ChangeRecord change = settings != null ? settings.hfChanges : null;
        String action = intent.getAction();
        // A popup needs the change record. One with a transaction shows the points popup, any
        // other shows the news popup, and with no record nothing opens.
        if (ACTION_SHOW_POPUP.equals(action) && change != null) {
            if (change.getTransaction() != null) {
                ChangeProcessor.showPointsPopup(change, -109, false);
            } else {
                ChangeProcessor.showNewsPopup(change, false);
            }
        } else if (ACTION_REPLY.equals(action) && intent.getSerializableExtra(ACTION_CONTACT) != null) {
            PageMessagesFragment page = new PageMessagesFragment();
            page.setChatId(((RosterUser) intent.getSerializableExtra(ACTION_CONTACT)).jid);
            showFragment(page);
        } else if (ACTION_ORDER.equals(action)) {
            showFragment(new MyOrdersFragment());
        } else if (ACTION_FEEDBACK_REPLY.equals(action)) {
            MenuNavigator.openMenuFragment("MY_WORLD", true);
        } else if (ACTION_ALARM.equals(action) && settings != null) {
            NotificationFragment page = new NotificationFragment();
            page.setNotificationSettings(settings);
            showFragment(page);
        }
    }

    /**
     * Loads languages, UI texts, currencies and the places; then the chosen hotel, or the place list when none is chosen.
     */
    public void loadCompanies(final boolean showPage) {
        // The first three requests only store their results in App. Their errors are ignored, and
        // none of them touches the loading mask.
        CompaniesRequest languages = new CompaniesRequest();
        languages.setCallback(new ResponseCallback<List<Language>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<Language>> request, List<Language> result) {
                App.getInstance2().setLanguages(result);
            }

            @Override
            public void onError(TypedApiRequest<List<Language>> request) {
            }
        });
        App.getApiClient().execute(languages);

        CompanyTypesRequest texts = new CompanyTypesRequest();
        texts.setCallback(new ResponseCallback<List<Country>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<Country>> request, List<Country> result) {
                App.getInstance2().setTranslations(result);
            }

            @Override
            public void onError(TypedApiRequest<List<Country>> request) {
            }
        });
        App.getApiClient().execute(texts);

        ContactsRequest currencies = new ContactsRequest();
        currencies.setCallback(new ResponseCallback<List<Currency>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<Currency>> request, List<Currency> result) {
                App.getInstance2().setCurrencies(result);
            }

            @Override
            public void onError(TypedApiRequest<List<Currency>> request) {
            }
        });
        App.getApiClient().execute(currencies);

        CompanyTypeRequest places = new CompanyTypeRequest(App.getCompanyTypeId());
        places.setCallback(new ResponseCallback<List<Hotel>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<Hotel>> request, List<Hotel> result) {
                App.getInstance2().setHotels(result);
                setLoading(false);
                // With a chosen hotel, the load continues in reloadHotel, which turns the mask
                // back on. Otherwise, if a page is wanted, menu index -1 marks the places list,
                // which opens as menu item -1.
                if (App.getDefaultHotel() != null) {
                    reloadHotel(showPage, false);
                } else if (showPage) {
                    globalMenuIndex = -1;
                    MenuNavigator.openMenuItem(new InfoBlockItem(-1, App.getLocalizedText(R.string.menu_places), 0));
                }
            }

            @Override
            public void onError(TypedApiRequest<List<Hotel>> request) {
                setLoading(false);
            }
        });
        // The mask goes on just before the places request, and both of its callbacks clear it.
        setLoading(true);
        App.getApiClient().execute(places);
    }

    /** Picks up the place chosen from a category list: its hotel is loaded into the menu. */
    public void loadContacts() {
        reloadHotel(false, false);
    }

    public void reloadData(boolean showPage, boolean openDrawer) {
        reloadHotel(showPage, openDrawer);
    }

    /** Loads the chosen hotel's blocks into the drawer menu, then its check-in state; shows its first page. */
    public void reloadHotel(final boolean showPage, final boolean openDrawer) {
        final Hotel hotel = App.getDefaultHotel();
        // Without a default hotel, nothing is requested and the mask is left as it was.
        if (hotel == null) {
            return;
        }
        loadedHotelId = hotel.getModelId();
        DataRequest request = new DataRequest(hotel.getModelId(), false);
        request.setCallback(new ResponseCallback<List<InfoBlock>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<InfoBlock>> request, List<InfoBlock> result) {
                // A callback belonging to a replaced activity stops here without touching the
                // hotel, menu or mask.
                if (instance != MainActivity.this) {
                    return;
                }
                hotel.setInfoBlocks(result);
                // Read after setInfoBlocks, taking whatever list App.infoBlocks holds at that
                // point.
                infoBlocks = App.infoBlocks;
                menuFragment.d();
                // Both outcomes of InitGuestRequest continue to onHotelLoaded, so a failed
                // check-in lookup still shows the hotel. The mask stays on across both requests.
                InitGuestRequest initialized = new InitGuestRequest();
                initialized.setCallback(new ResponseCallback<Boolean>() {
                    @Override
                    public void onSuccess(TypedApiRequest<Boolean> request, Boolean result) {
                        onHotelLoaded(showPage, openDrawer);
                    }

                    @Override
                    public void onError(TypedApiRequest<Boolean> request) {
                        onHotelLoaded(showPage, openDrawer);
                    }
                });
                App.getApiClient().execute(initialized);
            }

            @Override
            public void onError(TypedApiRequest<List<InfoBlock>> request) {
                // A failed block load only clears the mask; no page, drawer or loadListener call
                // follows.
                setLoading(false);
            }
        });
        setLoading(true);
        App.getApiClient().execute(request);
    }

    private void onHotelLoaded(boolean showPage, boolean openDrawer) {
        // Same guard as in the block callback, since this also runs from a later network answer.
        if (instance != this) {
            return;
        }
        setLoading(false);
        menuFragment.d();
        // Users in group "17" also get the room list and the task form; everyone else skips those
        // two requests.
        if (App.getUserGroups().contains("17")) {
            loadStaffData();
        }
        // The steps run in this order: mask off, menu, staff data, then page, drawer, and finally
        // loadListener.
        if (showPage) {
            onPageShown(new HotelWelcomeFragment());
        }
        if (openDrawer) {
            openDrawer(true);
        }
        if (loadListener != null) {
            loadListener.refresh();
        }
    }

    /** For staff: the hotel's rooms and the cleaning task form that the staff pages show. */
    private void loadStaffData() {
        GroupsRequest rooms = new GroupsRequest();
        rooms.setCallback(new ResponseCallback<List<HotelRoom>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<HotelRoom>> request, List<HotelRoom> result) {
                categories = result;
            }

            @Override
            public void onError(TypedApiRequest<List<HotelRoom>> request) {
            }
        });
        App.getApiClient().execute(rooms);
        HotelsRequest taskForm = new HotelsRequest();
        taskForm.setCallback(new ResponseCallback<ArrayList<Map<String, Object>>>() {
            @Override
            public void onSuccess(TypedApiRequest<ArrayList<Map<String, Object>>> request, ArrayList<Map<String, Object>> result) {
                catalogItems = result;
            }

            @Override
            public void onError(TypedApiRequest<ArrayList<Map<String, Object>>> request) {
            }
        });
        App.getApiClient().execute(taskForm);
    }

    @Override
    public void refreshTopPage() {
        super.refreshTopPage();
        // Reloads only when the chosen hotel changed since the last load. For example, loaded id
        // 12 with a default of 15 calls reloadHotel without page or drawer. The same id, or no
        // hotel, does nothing.
        if (App.getDefaultHotel() != null && App.getDefaultHotel().getModelId() != loadedHotelId) {
            reloadHotel(false, false);
        }
    }

    public int getSelectedMenuId() {
        // This is -1 after the places list was opened from loadCompanies.
        return globalMenuIndex;
    }

    public void showFragment(PageContainerFragment page) {
        // The drawer is asked to close before the page is shown.
        openDrawer(false);
        onPageShown(page);
    }

    public void showPage(PageContainerFragment page) {
        showFragment(page);
    }

    public void setRootPage(PageContainerFragment page) {
        showFragment(page);
    }

    /** Puts a page under the one shown next (e.g. the page a login leads back to). */
    public void addFragment(PageContainerFragment page) {
        // Unlike showFragment, this leaves the drawer as it is.
        onPageShown(page);
    }

    public void navigateBack(boolean refresh) {
        // true goes through refresh() and false through onBack().
        if (refresh) {
            refresh();
        } else {
            onBack();
        }
    }

    /** Goes back one page (animated or not), then tells the handler. */
    public void backToPreviousPage(boolean animated, CompletionHandler handler) {
        // Mind the mapping: animated goes through onBack and not animated through refresh. handler
        // must be non-null and is called right after, on the same thread.
        if (animated) {
            onBack();
        } else {
            refresh();
        }
        handler.onComplete();
    }

    public void showMenuPage(boolean show) {
        openDrawer(show);
    }

    public void toggleMenu(boolean open) {
        openDrawer(open);
    }

    public void showMenu(boolean show) {
        openDrawer(show);
    }

    public void openMenu(boolean open) {
        openDrawer(open);
    }

    public void setDrawerOpen(boolean open) {
        openDrawer(open);
    }

    public void toggleDrawer(boolean open) {
        openDrawer(open);
    }

    public void showNavigationDrawer(boolean open) {
        openDrawer(open);
    }

    public void openDrawer(boolean open) {
        // Opening always calls e(Gravity.LEFT). Closing calls f(Gravity.LEFT) only when
        // g(Gravity.LEFT) is true.
        if (open) {
            drawerLayout.e(Gravity.LEFT);
        } else if (drawerLayout.g(Gravity.LEFT)) {
            drawerLayout.f(Gravity.LEFT);
        }
    }

    public void openFilterDrawer(boolean open) {
        // Unlike openDrawer, this works on Gravity.RIGHT and calls f without the g check.
        if (open) {
            drawerLayout.e(Gravity.RIGHT);
        } else {
            drawerLayout.f(Gravity.RIGHT);
        }
    }

    public void setDrawerEnabled(boolean enabled) {
        // Disabling uses LOCK_MODE_LOCKED_CLOSED, not a lock in whatever state the drawer is in.
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setNavigationVisible(boolean visible) {
        setDrawerEnabled(visible);
    }

    /**
     * showBackMenu and setSearchMode invert their flag: showing the back menu or searching locks
     * the drawer.
     */
    public void showBackMenu(boolean show) {
        setDrawerEnabled(!show);
    }

    public void setSearchMode(boolean search) {
        setDrawerEnabled(!search);
    }

    public void toggleSearch() {
        // Flips the lock. A value of a(Gravity.LEFT) other than LOCK_MODE_UNLOCKED leads to
        // unlocking, and LOCK_MODE_UNLOCKED leads to locked closed.
        setDrawerEnabled(drawerLayout.a(Gravity.LEFT) != DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void setLoading(boolean loading) {
        // setMaskVisible takes a plain boolean, so one setLoading(false) hides the mask even if
        // another load is still running.
        setMaskVisible(loading);
    }

    public void logEvent(String category, String name) {
    }

    public void trackPage(String category, String name) {
    }
}
