/*
 * Handles a click on the add-marker control: it starts an AddMarkerTask with the fragment's
 * screenshot, title, data, page and level when underLimit is set, and otherwise shows a short
 * limit toast.
 */
package com.fenlevex.fragments.markers;

import android.view.View;
import android.widget.Toast;

import com.fenlevex.fragments.infoblocklist.InfosPageFragment;

class AddMarkerClickListener implements View.OnClickListener {

    final MarkerFragment fragment;

    AddMarkerClickListener(final MarkerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.underLimit) {
            InfosPageFragment.isLoaded  = true;
            new AddMarkerTask(fragment, fragment.screenshotName, fragment.screenTitle, fragment.data, fragment.firstPage, fragment.level).execute();
        } else {
            Toast.makeText(fragment.getActivity(), "Вы достигли максимума закладок, \nдля сохранения удалите не нужную", Toast.LENGTH_SHORT).show();
        }
        // This runs on both branches, so the flag is false after every click, whether or not a
        // task was started.
        fragment.shouldDeleteScreenshot = false;
    }

}
