/*
 * Hosts a stack of PageContainerFragment pages inside a drawer layout and serves as the
 * PageFragmentListener those pages call back into. Pushes go through onPageChanged or
 * onPageReplaced, which append to the static pageStack and hand the page, with the pagestack
 * container's id, to the fragment manager. refresh, onBack and openPage remove pages from the top
 * and then reattach the new top, while onItemSelected trims pages beneath the top. A time gate on
 * lastNavTime drops pushes that come too soon after the previous one, unless they arrive in a
 * quick burst. onBackPressed offers each press to a registered BackPressInterceptor before doing
 * drawer work, popping or finishing, and onCreate must run first because it builds pageStack, the
 * drawer and the DrawerController.
 */
package com.fenlevex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ba;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.w;
import android.support.v7.app.u;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.activation.SharedState;
import com.fenlevex.fragments.menu.CommandHolder;
import com.fenlevex.fragments.menu.DrawerController;
import com.fenlevex.fragments.menu.GestureMenuOverlay;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends u implements PageFragmentListener {

    /**
     * Created per instance in onCreate and given pageManager as its listener.
     */
    public GestureMenuOverlay globalOverlay;
    public static String tag = "";
    private static int counter = 0;

    /**
     * Pixel width that updateMenuWidth applies to the global menu; set in initDrawer.
     */
    private int drawerWidth;

    private Toolbar toolbar;

    /**
     * Static, so each new instance's onCreate replaces it; its id is passed along with every
     * pushed page.
     */
    private static View pageStackView;

    //History of open pages
    public static List<PageContainerFragment> pageStack;

    private PageContainerFragment currentPage;

    /**
     * Built in onCreate around drawerLayout with the stack and menu views; receives overlay events
     * and loading changes.
     */
    private DrawerController pageManager;

    /**
     * Model id of the last picked menu item, written by MenuSelectionListener; set to 1 by
     * onCreate.
     */
    int globalMenuIndex;

    /**
     * Time in ms of the last push attempt, accepted or not; null lets the next push through the
     * gate.
     */
    Long lastNavTime;

    /**
     * Static, so one CommandHolder outlives activity instances; onCreate creates it only when none
     * exists yet.
     */
    public static CommandHolder menuFragment;

    /**
     * Points at the most recently created instance.
     */
    public static Context appContext;

    private FrameLayout globalMask;
    public android.support.v7.app.e drawerToggle;
    /**
     * Static and shared with setupDrawerListener, FragmentSwapTask and later instances; set by
     * initDrawer.
     */
    public static DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this;

        globalOverlay = new GestureMenuOverlay(this);


        View contentView = getLayoutInflater().inflate(R.layout.activity_main, null);

        setContentView(contentView);

        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            a(toolbar);
        }

        // Must follow setContentView, because updateMenuWidth looks up R.id.globalmenu through the
        // activity.
        initDrawer(contentView);

        // A fresh list on each onCreate, which drops any pages recorded by an earlier instance.
        pageStack = new ArrayList<PageContainerFragment>();

        pageStackView = findViewById(R.id.pagestack);
        View menuView = findViewById(R.id.globalmenu_content);
        View menu = findViewById(R.id.globalmenu);

        globalMask = (FrameLayout) findViewById(R.id.globalmask);

        pageManager = new DrawerController(this, drawerLayout);
        pageManager.setViews(pageStackView, menu);

        globalOverlay.setGlobalOverlayListener(pageManager);

        if (menuFragment == null) {
            menuFragment = new CommandHolder();
        }

        Log.d("mylog467", "PageManagerActivity new instanse of Menu" + menuFragment);
        getSupportFragmentManager()
                .a()
                .b(menuView.getId(),
                        menuFragment)
                .c();

        // The listener records the chosen item in globalMenuIndex before opening it.
        menuFragment.a(new MenuSelectionListener(this));

        globalMenuIndex = 1;
    }


    public void initDrawer(View contentView) {
        //setup mdrawer

        BaseActivity.drawerLayout = (DrawerLayout) contentView.findViewById(R.id.globalDrawerLayout);
        // set a custom toggle
        drawerToggle = new android.support.v7.app.e(
                this,
                drawerLayout,
                0,  /* "open drawer" description for accessibility */
                0  /* "close drawer" description for accessibility */
        );
        drawerLayout.setDrawerListener(drawerToggle);

       // setDrawerListener keeps a single listener, so the MainDrawerListener installed here
       // replaces drawerToggle in that role.
       setupDrawerListener();

        // Takes the smaller of width and height, each reduced by 60 density-scaled units, so both
        // orientations yield the same width; e.g. 1080x1920 px at density 3 gives min(900, 1740) =
        // 900.
        drawerWidth = Math.min((int) (App.getInstance2().getScreenWidthPx() - 60 * App.getInstance2().getDensity()), (int) (App.getInstance2().getScreenHeightPx() - 60 * App.getInstance2().getDensity()));
        updateMenuWidth();
    }

    /**
     * Any exception, such as a null drawerLayout before initDrawer has run, is printed and
     * ignored.
     */
    public static void setupDrawerListener() {
        try {
            BaseActivity.drawerLayout.setDrawerListener(new MainDrawerListener());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public DrawerLayout getDrawerLayout() {
        if (drawerLayout != null) {
            return drawerLayout;
        }
        return null;
    }


    /**
     * Needs drawerWidth set first; the cast throws ClassCastException if the menu's layout params
     * are not a w.
     */
    public w updateMenuWidth() {
        final View menu = findViewById(R.id.globalmenu);
        final w mlp = (w) menu.getLayoutParams();
        mlp.width = drawerWidth;
        menu.setLayoutParams(mlp);
        return mlp;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle != null && drawerToggle.a(item)) {
            return true;
        }
        // Handle your other action bar items...
        return super.onOptionsItemSelected(item);
    }

    public int getGlobalMenuIndex() {
        return globalMenuIndex;
    }

    /**
     * GONE also removes the mask from layout, not just from sight.
     */
    public void setMaskVisible(boolean value) {
        globalMask.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Calls onPageDetached on every page except the one identical to except; a null except
     * detaches all of them, and a null list does nothing.
     */
    private void dismissOthers(List<PageContainerFragment> screens, PageContainerFragment except) {
        if (screens != null) {
            for (int i = 0; i < screens.size(); i++) {
                PageContainerFragment screen = screens.get(i);
                if (except == null || except != screen) {
                    screen.onPageDetached();
                }
            }
        }
    }

    @Override
    public void onPageAttached(PageContainerFragment except) {
        dismissOthers(pageStack, except);
    }

    @Override
    public void pushPage(PageContainerFragment fragment) {
        pushPage(fragment, true);
    }

    /**
     * Always animated; isMenu decides whether the page gets requestAttach.
     */
    public void pushPage(final PageContainerFragment page, boolean isMenu) {
        onPageChanged(page, isMenu, true);
    }

    /**
     * Accepts a push only when more than 600 ms or less than 120 ms have passed since lastNavTime;
     * e.g. with the last push at 1000, a call at 1300 gives 300 and is dropped, while one at 1050
     * gives 50 and is kept.
     */
    @Override
    public void onPageChanged(final PageContainerFragment page, boolean isMenu, boolean showAnimation) {
        Long currentTime = System.currentTimeMillis();
        // Starting 605 ms back makes the first push pass the greater-than-600 test.
        if (lastNavTime == null) {
            lastNavTime = (currentTime - 605);
        }
        if ((currentTime - lastNavTime > 600) || (currentTime - lastNavTime) < 120) {
            pageStack.add(page);
            page.setListener(this);

            if (isMenu) {
                page.requestAttach();
            }

            ba transaction = getSupportFragmentManager().a();
            if (showAnimation) {
                transaction.a(R.anim.scale_in, R.anim.scale_out);
            }
            // A failure here is printed and skipped, but the page stays in pageStack with this
            // activity as its listener.
            try {
                transaction.a(pageStackView.getId(), page).c();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a page that is alone on the stack gets its back control hidden.
            page.setBackHidden(pageStack.size() > 1 ? false : true);
        }
        // Updated even when the push was dropped, so taps spaced 300 ms apart keep being dropped.
        lastNavTime = System.currentTimeMillis();
    }

    /**
     * Same gate as onPageChanged but with a 220 ms burst window, and force skips it entirely; the
     * page always gets setBackHidden(true), whatever the stack depth.
     */
    @Override
    public void onPageReplaced(final PageContainerFragment page, boolean isMenu, boolean showAnimation, boolean force) {
        Long currentTime = System.currentTimeMillis();
        if (lastNavTime == null) {
            lastNavTime = (currentTime - 605);
        }
        if (force || (currentTime - lastNavTime > 600) || (currentTime - lastNavTime) < 220) {
            pageStack.add(page);
            page.setListener(this);

            if (isMenu) {
                page.requestAttach();
            }

            ba transaction = getSupportFragmentManager().a();
            if (showAnimation) {
                transaction.a(R.anim.scale_in, R.anim.scale_out);
            }
            transaction.a(pageStackView.getId(), page).c();
            page.setBackHidden(true);
        }
        lastNavTime = System.currentTimeMillis();
    }


    /**
     * Pops the top page without animation while more than one remains, then reattaches whatever is
     * now on top.
     */
    @Override
    public void refresh() {
        hideKeyboard();
        // pop top page
        if (pageStack.size() > 1) {
            PageContainerFragment topScreen = pageStack.remove(pageStack.size() - 1);
            getSupportFragmentManager()
                    .a()
                    .a(topScreen)
                    .c();
        }
        refreshTopPage();
    }

    /**
     * Like refresh but animated, with a b call on the manager after the removal; with one page or
     * none it only reattaches the top.
     */
    @Override
    public void onBack() {
        hideKeyboard();
        // pop top page
        if (pageStack.size() > 1) {
            PageContainerFragment topScreen = pageStack.remove(pageStack.size() - 1);
            ba transaction = getSupportFragmentManager().a();
            transaction.a(R.anim.scale_in, R.anim.scale_out);
            transaction.a(topScreen).c();
            getSupportFragmentManager().b();
        }
        refreshTopPage();
    }

    /**
     * Pops index pages when the stack holds more than that and otherwise empties it, each in its
     * own animated commit, then merges arguments into the new top; e.g. 4 pages with index 2 leave
     * 2, while 2 pages with index 2 leave none.
     */
    @Override
    public void openPage(int index, Bundle arguments) {
        // pop top pages

        if (pageStack.size() > index) {
            for (int i = 0; i < index; i++) {
                PageContainerFragment topScreen = pageStack.remove(pageStack.size() - 1);

                ba transaction = getSupportFragmentManager().a();
                transaction.a(R.anim.scale_in, R.anim.scale_out);
                transaction.a(topScreen).c();
            }
        } else {
            while (pageStack.size() > 0) {
                PageContainerFragment topScreen = pageStack.remove(pageStack.size() - 1);
                ba transaction = getSupportFragmentManager().a();
                transaction.a(R.anim.scale_in, R.anim.scale_out);
                transaction.a(topScreen).c();
            }
        }

        restorePageArguments(arguments);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        // With no focused view there is no window token, so the keyboard is left as is.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onBackPressed() {
        hideKeyboard();

        // Runs on every press, even one a handler consumes, and never takes the count below zero.
        if (SharedState.pendingCount > 0) {
            SharedState.pendingCount--;
        }

        // A handler whose inflateContent returns true consumes the press, and nothing below runs.
        if (backHandler == null || !backHandler.inflateContent()) {
            if (pageStack.size() > 1) {
                PageContainerFragment fragment = pageStack.get(pageStack.size() - 1);
                // A reset-navigation page is handled like the root page, so a back press reaching
                // this point never pops it.
                if (fragment.isResetNavigation()) {
                    // Same steps as the root branch: b when g holds for the left side, otherwise e
                    // unless a reports 1, and finish only when it does.
                    if (drawerLayout.g(Gravity.LEFT)) {
                        // Close any open drawer
                        drawerLayout.b();
                    } else if (drawerLayout.a(Gravity.LEFT) != 1 /* locked closed */) {
                        drawerLayout.e(Gravity.LEFT);
                    } else {
                        finish();
                    }
                } else {
                    if (drawerLayout.g(Gravity.LEFT)) {
                        // Close any open drawer
                        drawerLayout.b();
                    } else {
                        // Only when g is false for the left side does the press pop the page.
                        onBack();
                    }
                }
            } else {
                if (drawerLayout.g(Gravity.LEFT)) {
                    // Close any open drawer
                    drawerLayout.b();
                } else if (drawerLayout.a(Gravity.LEFT) != 1 /* locked closed */) {
                    drawerLayout.e(Gravity.LEFT);
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Removes index pages from just under the top in one transaction and keeps the top; e.g.
     * [A,B,C,D] with index 2 loses C, then B, leaving [A,D]. With fewer than index + 1 pages every
     * page is removed, and the top is not reattached here.
     */
    @Override
    public void onItemSelected(int index) {

        ba transaction = getSupportFragmentManager().a();

        if (pageStack.size() >= index + 1) {
            for (int i = 0; i < index; i++) {
                PageContainerFragment topScreen = pageStack.remove(pageStack.size() - 2);
                transaction.a(topScreen);
            }
        } else {
            while (pageStack.size() > 0) {
                PageContainerFragment topScreen = pageStack.remove(pageStack.size() - 1);
                transaction.a(topScreen);
            }

        }

        // A single commit covers every removal above, then b is called on the manager.
        transaction.c();
        getSupportFragmentManager()
                .b();
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        a(toolbar);
    }

    public void setPageWithTag(PageContainerFragment page, String from) {
        setCurrentPage(page);
    }

    public void setCurrentPage(final PageContainerFragment page) {
        this.currentPage = page;
    }

    private PageContainerFragment getTopPage() {
        return (pageStack.size() > 0) ? pageStack.get(pageStack.size() - 1) : null;
    }

    /**
     * Does nothing on an empty stack.
     */
    public void refreshTopPage() {
        PageContainerFragment top = getTopPage();
        if (top != null) {
            top.attachPage();
        }
    }

    /**
     * Null arguments just reattach the top; otherwise they are merged into the top's Bundle, or
     * become it if none exists, before attachPage. Any exception falls back to a plain reattach,
     * and on an empty stack nothing happens.
     */
    private void restorePageArguments(Bundle arguments) {
        if (arguments == null) {
            refreshTopPage();
        } else {
            try {
                PageContainerFragment top = getTopPage();
                if (top != null) {
                    if (top.getArguments() != null) {
                        top.getArguments().putAll(arguments);
                    } else {
                        top.setArguments(arguments);
                    }
                    top.attachPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
                refreshTopPage();
            }

        }

    }

    @Override
    public void onLoadingChanged(boolean inProgress) {
        pageManager.toggleDrawer(inProgress);
    }

    /**
     * True while DrawerController reports its menu open.
     */
    @Override
    public boolean canGoBack() {
        return DrawerController.isMenuOpen();
    }

    /**
     * Makes page the only stack entry, then clears the earlier pages. Resetting lastNavTime to
     * null lets this push through the gate; it is added without animation but with requestAttach.
     */
    @Override
    public void onPageShown(final PageContainerFragment page) {
        List<PageContainerFragment> previousScreens = new ArrayList<PageContainerFragment>();
        previousScreens.addAll(pageStack);
        pageStack.clear();
        lastNavTime = null;
        onPageChanged(page, true, false);

        // Earlier pages are taken from the top down, and each task gets the number still below as
        // depth, so only the bottom page gets depth 0. The earlier page goes in as the task's
        // toPage.
        while (previousScreens.size() > 0) {
            PageContainerFragment fragment = previousScreens.remove(previousScreens.size() - 1);
            ba transaction = getSupportFragmentManager().a();
            new FragmentSwapTask(this, page, fragment, previousScreens.size()).c(transaction);
        }
    }


    public void resetMenu() {
        menuFragment.d();
    }

    public void showMenuFragment() {
        menuFragment.b(true);
    }

    /**
     * A null handler restores the default behaviour in onBackPressed.
     */
    public synchronized void setBackHandler(BackPressInterceptor handler, final String from) {
        this.backHandler = handler;
    }

    private BackPressInterceptor backHandler;

    public BackPressInterceptor getBackHandler() {
        return backHandler;
    }
}
