package com.fenlevex.fragments;

import android.os.Bundle;

public interface PageFragmentListener {


    void onItemSelected(int position);

    void openPage(int blockId, Bundle navigationParams);

    void onPageAttached(PageContainerFragment fragment);

    void onPageChanged(PageContainerFragment fragment, boolean wasActive, boolean isActive);

    void onPageReplaced(PageContainerFragment fragment, boolean wasActive, boolean isActive, boolean replace);

    void onPageRemoved(PageContainerFragment fragment);

    void onPageShown(PageContainerFragment fragment);

    void onLoadingChanged(boolean loading);

    void refresh();

    void onBack();

    boolean canGoBack();
}
