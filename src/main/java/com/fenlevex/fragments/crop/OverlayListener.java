/*
 * Host callbacks: setOverlay runs on popup events, and setOverlayFlags(true, false) runs after a
 * successful send.
 */
package com.fenlevex.fragments.crop;

import android.view.View;

public interface OverlayListener {
    void setOverlay(boolean value, View.OnClickListener onClickListener);

    void setOverlayFlags(boolean overlay, boolean value);
}
