/*
 * Runs BaseActivity's page-stack navigation against its own static pageStack2, its own layout and
 * its own back handler, with the drawer left out of back handling. onCreate lets BaseActivity
 * build everything on activity_main first, then swaps in activity_main_global and takes the
 * container and mask from it. Unlike the base, popping the last page finishes the activity,
 * loading changes and resetMenu do nothing, and canGoBack is false. Pages pushed here get this
 * activity as their listener, so their callbacks reach these overrides.
 */
package com.fenlevex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ba;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.activation.SharedState;

import java.util.ArrayList;
import java.util.List;

public class GlobalActivity extends BaseActivity implements PageFragmentListener {


    /**
     * Container in the global layout whose id goes with each added page.
     */
    private static View pageStackView2;

    //History of open pages
    public static List<PageContainerFragment> pageStack2;

    private PageContainerFragment currentPage2;

    /**
     * A separate time gate from lastNavTime, with the same null rule.
     */
    Long lastNavTime2;

    /**
     * Set to the latest instance; super.onCreate sets BaseActivity.appContext to the same object.
     */
    public static Context appContext2;


    /**
     * Mask from the global layout, which setMaskVisible uses in place of the base's mask.
     */
    private FrameLayout globalMask2;

    private Toolbar toolbar53;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs in full on activity_main, building the drawer, menu fragment and
        // DrawerController before this layout replaces the content view.
        super.onCreate(savedInstanceState);

        appContext2 = this;

        View contentView = getLayoutInflater().inflate(R.layout.activity_main_global, null);

        // Views found after this point come from activity_main_global.
        setContentView(contentView);

        toolbar53 = (Toolbar) contentView.findViewById(R.id.toolbar_actionbar);
        if (toolbar53 != null) {
            a(toolbar53);
        }

        pageStack2 = new ArrayList<PageContainerFragment>();

        pageStackView2 = findViewById(R.id.pagestack);

        globalMask2 = (FrameLayout) findViewById(R.id.globalmask);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setMaskVisible(boolean value) {
        globalMask2.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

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

    /**
     * Only pages in pageStack2 are detached.
     */
    @Override
    public void onPageAttached(PageContainerFragment except) {
        dismissOthers(pageStack2, except);
    }

    @Override
    public void pushPage(PageContainerFragment fragment) {
        pushPage(fragment, true);
    }

    @Override
    public void pushPage(final PageContainerFragment page, boolean isMenu) {
        onPageChanged(page, isMenu, true);
    }

    /**
     * Same gate and push as the base, applied to pageStack2 and lastNavTime2: accepted above 600
     * ms or below 120 ms since the last call.
     */
    @Override
    public void onPageChanged(final PageContainerFragment page, boolean isMenu, boolean showAnimation) {
        Long currentTime = System.currentTimeMillis();
        if (lastNavTime2 == null) {
            lastNavTime2 = (currentTime - 605);
        }
        if ((currentTime - lastNavTime2 > 600) || (currentTime - lastNavTime2) < 120) {
            pageStack2.add(page);
            page.setListener(this);

            if (isMenu) {
                page.requestAttach();
            }

            ba transaction = getSupportFragmentManager().a();
            if (showAnimation) {
                transaction.a(R.anim.scale_in, R.anim.scale_out);
            }
            try {
                transaction.a(pageStackView2.getId(), page).c();
            } catch (Exception e) {
                e.printStackTrace();
            }

            page.setBackHidden(pageStack2.size() > 1 ? false : true);
        }
        lastNavTime2 = System.currentTimeMillis();
    }

    /**
     * 220 ms burst window, force bypass and back control always hidden, as in the base.
     */
    @Override
    public void onPageReplaced(final PageContainerFragment page, boolean isMenu, boolean showAnimation, boolean force) {
        Long currentTime = System.currentTimeMillis();
        if (lastNavTime2 == null) {
            lastNavTime2 = (currentTime - 605);
        }
        if (force || (currentTime - lastNavTime2 > 600) || (currentTime - lastNavTime2) < 220) {
            pageStack2.add(page);
            page.setListener(this);

            if (isMenu) {
                page.requestAttach();
            }

            ba transaction = getSupportFragmentManager().a();
            if (showAnimation) {
                transaction.a(R.anim.scale_in, R.anim.scale_out);
            }
            transaction.a(pageStackView2.getId(), page).c();
            page.setBackHidden(true);
        }
        lastNavTime2 = System.currentTimeMillis();
    }


    /**
     * With one page or none, the activity finishes instead of popping; refreshTopPage still runs
     * afterwards.
     */
    @Override
    public void refresh() {
        hideKeyboard();
        // pop top page
        if (pageStack2.size() > 1) {
            PageContainerFragment topScreen = pageStack2.remove(pageStack2.size() - 1);
            getSupportFragmentManager()
                    .a()
                    .a(topScreen)
                    .c();
        } else {
            finish();
        }
        refreshTopPage();
    }

    /**
     * As in refresh, the last page is never popped: the activity finishes instead.
     */
    @Override
    public void onBack() {
        hideKeyboard();
        // pop top page
        if (pageStack2.size() > 1) {
            PageContainerFragment topScreen = pageStack2.remove(pageStack2.size() - 1);
            ba transaction = getSupportFragmentManager().a();
            transaction.a(R.anim.scale_in, R.anim.scale_out);
            transaction.a(topScreen).c();
            getSupportFragmentManager().b();
        } else {
            finish();
        }
        refreshTopPage();
    }

    /**
     * Same pop rule as the base on pageStack2; e.g. 3 pages with index 5 empty the stack, and
     * restorePageArguments finds no top to update.
     */
    @Override
    public void openPage(int index, Bundle arguments) {
        // pop top pages

        if (pageStack2.size() > index) {
            for (int i = 0; i < index; i++) {
                PageContainerFragment topScreen = pageStack2.remove(pageStack2.size() - 1);

                ba transaction = getSupportFragmentManager().a();
                transaction.a(R.anim.scale_in, R.anim.scale_out);
                transaction.a(topScreen).c();
            }
        } else {
            while (pageStack2.size() > 0) {
                PageContainerFragment topScreen = pageStack2.remove(pageStack2.size() - 1);
                ba transaction = getSupportFragmentManager().a();
                transaction.a(R.anim.scale_in, R.anim.scale_out);
                transaction.a(topScreen).c();
            }
        }

        restorePageArguments(arguments);
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * No drawer steps here: a reset-navigation page or the last page finishes the activity, and
     * any other page is popped through onBack.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();

        if (SharedState.pendingCount > 0) {
            SharedState.pendingCount--;
        }

        if (backHandler2 == null || !backHandler2.inflateContent()) {
            if (pageStack2.size() > 1) {
                PageContainerFragment fragment = pageStack2.get(pageStack2.size() - 1);
                if (fragment.isResetNavigation()) {
                    finish();
                } else {
                    onBack();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Stricter than the base: more than index + 1 pages are needed to keep the top, so 3 pages
     * with index 2 clear the whole stack, where the base would leave just the top.
     */
    @Override
    public void onItemSelected(int index) {

        ba transaction = getSupportFragmentManager().a();

        if (pageStack2.size() > index + 1) {
            for (int i = 0; i < index; i++) {
                PageContainerFragment topScreen = pageStack2.remove(pageStack2.size() - 2);
                transaction.a(topScreen);
            }
        } else {
            while (pageStack2.size() > 0) {
                PageContainerFragment topScreen = pageStack2.remove(pageStack2.size() - 1);
                transaction.a(topScreen);
            }
        }

        transaction.c();
        getSupportFragmentManager()
                .b();
    }


    @Override
    public void setCurrentPage(final PageContainerFragment page) {
        this.currentPage2 = page;
    }

    private PageContainerFragment getTopPage() {
        return (pageStack2.size() > 0) ? pageStack2.get(pageStack2.size() - 1) : null;
    }

    /**
     * Overrides the base method, so base code calling refreshTopPage on this activity reads
     * pageStack2.
     */
    public void refreshTopPage() {
        PageContainerFragment top = getTopPage();
        if (top != null) {
            top.attachPage();
        }
    }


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


    /**
     * Loading changes do not reach any DrawerController here.
     */
    @Override
    public void onLoadingChanged(boolean inProgress) {
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    /**
     * Same reset and rebuild as the base, but each earlier page goes to a GlobalFragmentSwapTask,
     * whose completion does not touch the drawer.
     */
    @Override
    public void onPageShown(final PageContainerFragment page) {
        List<PageContainerFragment> previousScreens = new ArrayList<PageContainerFragment>();
        previousScreens.addAll(pageStack2);
        pageStack2.clear();
        lastNavTime2 = null;
        onPageChanged(page, true, false);

        while (previousScreens.size() > 0) {
            PageContainerFragment fragment = previousScreens.remove(previousScreens.size() - 1);
            ba transaction = getSupportFragmentManager().a();
            new GlobalFragmentSwapTask(this, page, fragment, previousScreens.size()).c(transaction);
        }
    }


    /**
     * Leaves the base's menuFragment as it is.
     */
    @Override
    public void resetMenu() {
    }

    /**
     * Stores into backHandler2, which the overridden onBackPressed reads; the base's backHandler
     * stays unchanged.
     */
    @Override
    public synchronized void setBackHandler(BackPressInterceptor handler, final String from) {
        this.backHandler2 = handler;
    }

    private BackPressInterceptor backHandler2;

    @Override
    public BackPressInterceptor getBackHandler() {
        return backHandler2;
    }


}
