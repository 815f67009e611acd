/*
 * Puts a loaded bitmap or a drawable into the fragment's toolbar logo and then sizes the logo view
 * to 36dp square. Each of the three methods sets the logo first, so the logo view exists when
 * findToolbarLogo searches the Toolbar's fields by reflection. If that lookup returns null, the
 * size is left untouched.
 */
package com.fenlevex.fragments.staff;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.g.a.ag;
import com.g.a.av;
import com.fenlevex.common.AppUtils;

class LogoLoadCallback implements av {
    final DiscountRegistrationFragment fragment;

    LogoLoadCallback(DiscountRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Bitmap bitmap, ag loadedFrom) {
        BitmapDrawable logoDrawable = new BitmapDrawable(bitmap);
        fragment.toolbar.setLogo(logoDrawable);

        final ImageView actionBarLogo = fragment.findToolbarLogo();
        if (actionBarLogo != null) {
            // Width and height get the same 36dp that setupToolbar uses for the generated
            // placeholder avatar.
            actionBarLogo.getLayoutParams().height = AppUtils.dpToPx(36);
            actionBarLogo.getLayoutParams().width = AppUtils.dpToPx(36);
        }
    }

    @Override
    public void a(Drawable ll) {
        fragment.toolbar.setLogo(ll);

        final ImageView actionBarLogo = fragment.findToolbarLogo();
        if (actionBarLogo != null) {
            actionBarLogo.getLayoutParams().height = AppUtils.dpToPx(36);
            actionBarLogo.getLayoutParams().width = AppUtils.dpToPx(36);
        }
    }

    @Override
    public void b(Drawable ll) {
        fragment.toolbar.setLogo(ll);

        final ImageView actionBarLogo = fragment.findToolbarLogo();
        if (actionBarLogo != null) {
            actionBarLogo.getLayoutParams().height = AppUtils.dpToPx(36);
            actionBarLogo.getLayoutParams().width = AppUtils.dpToPx(36);
        }
    }
}
