/*
 * Loading listener that clears MainActivity.lastTag when loading starts and when it finishes, so
 * the same menu item can be tapped again. A failure changes nothing.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.MainActivity;
import com.fenlevex.common.ResultListener;

final class ResetTagResultListener implements ResultListener {
    @Override
    public void onStart() {
        MainActivity.lastTag = ("");
    }

    @Override
    public void onFinish() {
        MainActivity.lastTag = ("");

    }

    @Override
    public void onFailure() {
    }
}
