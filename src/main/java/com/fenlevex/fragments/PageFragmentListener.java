/*
 * Callback contract through which pages ask the hosting navigation to open, push, show or close
 * pages, and report their state. Implementers supply the abstract methods. The default methods are
 * aliases mapped onto pushPage, onPageChanged or onBack, plus menu helpers that go to
 * DrawerController and MainActivity.
 */
package com.fenlevex.fragments;

import android.os.Bundle;

import com.fenlevex.MainActivity;
import com.fenlevex.fragments.menu.DrawerController;

public interface PageFragmentListener {


    void onItemSelected(int position);

    void openPage(int blockId, Bundle navigationParams);

    void onPageAttached(PageContainerFragment fragment);

    void onPageChanged(PageContainerFragment fragment, boolean wasActive, boolean isActive);

    void onPageReplaced(PageContainerFragment fragment, boolean wasActive, boolean isActive, boolean replace);

    void pushPage(PageContainerFragment fragment);

    void onPageShown(PageContainerFragment fragment);

    void onLoadingChanged(boolean loading);

    void refresh();

    void onBack();

    boolean canGoBack();

    // Other names the pages use for the same navigation: push a page, show a page, go back.
    default void openFragment(PageContainerFragment page) {
        pushPage(page);
    }

    default void navigateTo(PageContainerFragment page) {
        pushPage(page);
    }

    default void addPage(PageContainerFragment page) {
        pushPage(page);
    }

    /**
     * Both flags are passed on in order as wasActive and isActive; the parameter names here differ
     * from those of onPageChanged.
     */
    default void addFragment(PageContainerFragment page, boolean isMenu, boolean showAnimation) {
        onPageChanged(page, isMenu, showAnimation);
    }

    default void showFragment(PageContainerFragment page, boolean isMenu, boolean showAnimation) {
        onPageChanged(page, isMenu, showAnimation);
    }

    default void showPage(PageContainerFragment page, boolean isMenu, boolean showAnimation) {
        onPageChanged(page, isMenu, showAnimation);
    }

    default void showPage(PageContainerFragment page) {
        pushPage(page);
    }

    default void openPage(PageContainerFragment page) {
        pushPage(page);
    }

    default void dispatchBack() {
        onBack();
    }

    default void goBack() {
        onBack();
    }

    /**
     * Calls onBack count times; a count of zero or less does nothing.
     */
    default void popBackStack(int count) {
        for (int i = 0; i < count; i++) {
            onBack();
        }
    }

    // the chosen row of a picker page; the picker is closed by goBack()
    default void selectPosition(int position) {
    }

    default void onItemCountChanged(int itemCount) {
    }

    /**
     * The menu state is read from DrawerController and set through the static
     * MainActivity.instance, which must be non-null.
     */
    default boolean isMenuOpen() {
        return DrawerController.isMenuOpen();
    }

    default void setMenuOpen(boolean open) {
        MainActivity.instance.showMenu(open);
    }
}
