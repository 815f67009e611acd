/*
 * Adds a new marker as an extra pager page, saves it, and then opens it once the pager has
 * scrolled there. The parameterless a() builds the MarkerInfo, appends it to the fragment's
 * markers list, installs its page and starts a slowed animated scroll. a(Void...) reloads the
 * list, saves the marker and sleeps, and a(Void) shows or selects the marker and drops the last
 * page. The marker field is set only in a(), so the other two depend on it running first. All
 * three change the fragment's fields directly.
 */
package com.fenlevex.fragments.markers;

import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenlevex.R;

import java.util.concurrent.TimeUnit;

class AddMarkerTask extends com.beldaza.multiimagechooser.c.a_2<Void, Void, Void> {

    // region Fields
    final MarkerFragment fragment;

    private MarkerInfo marker;
    private String imageUrl;
    private String note;
    private String phone;
    private boolean favorite;
    private String description;
    // endregion


    // region Constructors
    public AddMarkerTask(MarkerFragment fragment, String phone, String jpgUrl, String description, boolean favorite, String note) {
        this.fragment = fragment;
        this.phone = phone;
        this.imageUrl = jpgUrl;
        this.description = description;
        this.favorite = favorite;
        this.note = note;
    }
    // endregion


    // Adds the page of the new marker and scrolls the pager to it
    @Override
    protected void a() {
        super.a();
        int markerIndex = fragment.markers.size();
        fragment.restoreOrientation = true;

        marker = new MarkerInfo(markerIndex, String.valueOf(markerIndex), "", description, imageUrl, favorite, note);
        fragment.markers.add(marker);
        // Slows the scroll by the number of pages past the current one. With 5 markers after the
        // add and currentPosition 1, the factor is 3, so the scroller runs for 600 ms. A result of
        // zero or less becomes 1, so the scroll is never shorter than its base.
        double durationFactor = fragment.markers.size() - MarkerFragment.currentPosition - 1;
        if (durationFactor <= 0) {
            durationFactor = 1;
        }
        fragment.viewPager.setScrollDurationFactor(durationFactor);
        fragment.titleText.setText(marker.getTitle());
        if (fragment.adapter.getCount() == 0) {
            fragment.countText.setText(String.valueOf(fragment.markers.size()) + "/" + String.valueOf(fragment.markers.size()));
        } else {
            // The counter numerator is size-1 when that is above 1 and size otherwise, so 3
            // markers show "2/3" while 2 markers show "2/2".
            int position = fragment.markers.size() - 1 > 1 ? fragment.markers.size() - 1 : fragment.markers.size();
            fragment.countText.setText(new StringBuilder().append(String.valueOf(position)).append("/")
                    .append(String.valueOf(fragment.markers.size())).toString());
        }
        View pageView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_marker, null);
        pageView = fragment.createPageView(pageView, fragment.markers.size(), marker, "animation_with");
        // The returned index is the page the pager animates to at the end of this method.
        int indexPageWithAnimation = fragment.createTouchListener(pageView);
        if (fragment.viewPager.getVisibility() != View.VISIBLE) {
            fragment.viewPager.setVisibility(View.VISIBLE);
        }
        fragment.viewPager.setCurrentItem(indexPageWithAnimation, true);

    }

    // Saves the marker and waits while the pager scrolls
    @Override
    protected Void a(Void... pVoid) {
        fragment.markers = fragment.inflateContent();
        fragment.saveMarker("", marker.getTitle(), marker.getImageUrl(), marker.isFavorite(), marker.getNote());

        // The loop sleeps 400 ms delay+1 times. The delay uses the list just reloaded by
        // inflateContent, so 5 markers with currentPosition 1 give a delay of 6 and 2.8 s of
        // waiting.
        int delay = (fragment.markers.size() - MarkerFragment.currentPosition) + 2;
        for (int i = 0; i <= delay; i++) {
            try {
                TimeUnit.MILLISECONDS.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    // Opens the saved marker and removes the last page
    @Override
    protected void a(Void pVoid) {
        super.a(pVoid);

        if (fragment.database != null)
            fragment.database.close();
        try {
            // The page is looked up by the marker's index; if there is no such page, the catch
            // flags the screenshot for deletion instead of opening the marker.
            ImageView animatedScreen = (ImageView) fragment.adapter.getPageView(marker.getIndex()).findViewById(R.id.image_screen);
            marker.setPhone(phone);
            if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {      // if rotated on 90 grad should not open marker
                fragment.showMarkerScreen(marker, animatedScreen);
            } else {
                fragment.selectMarker(marker);
            }
        } catch (IndexOutOfBoundsException e) {
            fragment.shouldDeleteScreenshot = true;
            Log.e("belobabalog", "don't found view with index " + marker.getIndex());
        }

        // Resets the factor so later scrolls run at the scroller's base duration, then removes the
        // pager's last page.
        fragment.viewPager.setScrollDurationFactor(1);
        fragment.removePage(fragment.adapter.getCount() - 1);
    }
}
