/*
 * Deletes one marker on the shared MarkerFragment in three steps. Before the background work it
 * scrolls the pager off the page being removed. In the background it deletes the screenshot file
 * and the stored row, then reloads the marker list. Afterwards it removes the page and refreshes
 * title and counter, or, when only one marker existed, plays the marker-screen zoom on page 0.
 */
package com.fenlevex.fragments.markers;

import android.view.View;
import android.widget.ImageView;

import com.beldaza.multiimagechooser.c.a_2;
import com.fenlevex.R;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;

import java.util.concurrent.TimeUnit;

class DeleteMarkerTask extends a_2<Void, Void, Void> {
    final MarkerFragment fragment;
    MarkerInfo marker = null;
    /**
     * Stays true unless the pre step sees more than one marker; it decides whether the stored row
     * is deleted and which finishing path runs.
     */
    boolean isLastMarker = true;
    int position = 0;

    public DeleteMarkerTask(MarkerFragment fragment, MarkerInfo info, int position) {
        this.fragment = fragment;
        marker = info;
        this.position = position;
    }

    // runs before the background work: scrolls away from the page being removed
    @Override
    protected void a() {
        super.a();
        fragment.viewPager.setScrollDurationFactor(1.0);
        if (fragment.markers.size() > 1) isLastMarker = false;

        // Position 0 scrolls forward to page 1 and any other in-range position scrolls back one,
        // e.g. deleting page 3 of 5 moves to page 2; a position past the end does not scroll.
        if (position == 0) fragment.viewPager.setCurrentItem(position + 1, true);
        else if (position <= fragment.markers.size() - 1)
            fragment.viewPager.setCurrentItem(position - 1, true);
    }

    // background work: removes the screenshot file and the stored marker
    @Override
    protected Void a(Void... params) {
        fragment.deleteImageFile(marker.getPhone());
        // The screenshot file is deleted in every case, but the stored row only when other markers
        // remain.
        if (!isLastMarker)
            MarkerFragment.access$4200(fragment, marker);

        // The reload replaces the list, so the finishing step counts only the markers left after
        // the delete.
        fragment.markers = fragment.inflateContent();
        // With a single marker the row was kept, so marker becomes the last stored entry and is
        // the one zoomed in the finishing step.
        if (isLastMarker) marker = fragment.markers.get(fragment.markers.size() - 1);

        try {
            // The finishing step runs at least 400 ms after the scroll started in the pre step.
            TimeUnit.MILLISECONDS.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    // runs after the background work: updates pager, title and counter
    @Override
    protected void a(Void aVoid) {
        super.a(aVoid);
        if (!isLastMarker) fragment.removePage(position);

        if (isLastMarker) {
            InfosPageFragment.isLoaded = true;
            View page = fragment.adapter.getPageView(0);
            ImageView selectedImage = (ImageView) page.findViewById(R.id.image_screen);
            // The zoom image comes from the fragment's current screenshot rather than the file
            // stored with the marker.
            marker.setPhone(fragment.screenshotName);
            MarkerFragment.access$3600(fragment, marker, selectedImage);
        } else {
            // Picks the page to show after removal: with 4 markers left, deleting position 3 lands
            // on 2, and deleting position 0 stays on 0.
            if (fragment.markers.size() <= 1) position = 0;
            else if (position <= fragment.markers.size() && position > 0)
                --position;
            else if (position == 0) position = 0;
            fragment.viewPager.setScrollDurationFactor(1.0);
            if (fragment.markers.size() == 0) fragment.viewPager.setVisibility(View.GONE);
            else fragment.viewPager.setCurrentItem(position, true);

            if (fragment.markers.size() > 0) {
                fragment.titleText.setText(fragment.markers.get(position).getTitle());
                // The counter is 1-based, so position 2 of 4 reads "3/4"; both branches yield
                // position + 1.
                String text = (position == 0) ? String.valueOf(1) + "/" + String.valueOf(fragment.markers.size()) :
                        String.valueOf(position + 1) + "/" + String.valueOf(fragment.markers.size());
                fragment.countText.setText(text);
            } else {
                fragment.titleText.setText(fragment.getResources().getString(R.string.marker_title));
                fragment.countText.setText(String.valueOf(0) + "/" + String.valueOf(fragment.markers.size()));
            }
        }
    }
}
