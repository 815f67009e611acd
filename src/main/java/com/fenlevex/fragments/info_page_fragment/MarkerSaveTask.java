/*
 * Gets the host page's marker list ready for the marker screen and then opens it. onPreExecute
 * runs on the UI thread: it picks a target marker, updates the badge, saves a screenshot of the
 * page and takes values from the info block. processMarkers runs in the background and may rewrite
 * the target marker with those values, delete its old image file and add it again. showMarkers
 * opens a MarkerFragment built from the same values.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;
import com.fenlevex.fragments.markers.MarkerFragment;
import com.fenlevex.fragments.markers.MarkerInfo;

import java.io.File;
import java.util.List;

class MarkerSaveTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Replaced by the parsed description text whenever that text is non-empty, otherwise not used.
     */
    int startIndex = 100;
    List<MarkerInfo> markers;
    MarkerInfo lastMarker;
    String userId;
    String hotelCode;
    String reference;


    String pageType;
    final InfoPageFragment outer;

    MarkerSaveTask(InfoPageFragment outer) {
        this.outer = outer;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return processMarkers(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showMarkers(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        markers = outer.getMarkerItems();
        outer.updateMarkerBadge(markers.size());

        Log.d("belobabalog", "size = " + markers.size());
        // With empty description text the last marker is the target. Otherwise the text must parse
        // as an int and picks the index, capped at the last one. For example, "7" with five
        // markers gives index 4. An empty list gives no target.
        if (InfosPageFragment.descriptionText.equals("")) {
            lastMarker = markers.size() != 0 ? markers.get(markers.size() - 1) : null;
        } else if (!InfosPageFragment.descriptionText.equals("")) {
            startIndex = Integer.parseInt(InfosPageFragment.descriptionText);
            if (startIndex >= markers.size()) {
                startIndex = markers.size() - 1;
            }
            lastMarker = markers.size() != 0 ? markers.get(startIndex) : null;
        }
        if (InfosPageFragment.titleText == null) {
            InfosPageFragment.titleText = "";
        }

        outer.updateMarkerBadge(markers.size());


        userId = String.valueOf(App.getDefaultHotelId());
        hotelCode = outer.infoBlock.getTitle();
        // The screenshot is taken here because view capture must happen on the UI thread; the
        // returned string becomes the marker's phone value and the MarkerFragment's first
        // argument.
        pageType = outer.saveScreenshot(outer.captureView());

        // The level code is used as the reference, falling back to the model id as text when it is
        // null.
        reference = outer.infoBlock.getLevelCode() == null ? String.valueOf(outer.infoBlock.getModelId()) : outer.infoBlock.getLevelCode();
    }

    protected Integer processMarkers(Void... params) {
        int count = outer.markerHelper.getAdapter().getCount();
        // Markers are changed only while the marker adapter holds fewer than 20 items; the count
        // is returned either way.
        if (count < 20) {
            if (lastMarker == null) return count;
            if (InfosPageFragment.isLoaded || lastMarker.getPhone().equals("")) {
                // The marker's previous phone value is kept as a file name so that file in the
                // public Pictures directory can be deleted before the value is overwritten.
                String imageFile = lastMarker.getPhone();
                lastMarker.setPhone(pageType);
                lastMarker.setTitle(hotelCode);
                lastMarker.setImageUrl(userId);
                lastMarker.setFavorite(outer.isMenuMode);
                lastMarker.setNote(reference);
                replaceMarker(lastMarker, imageFile);
                // Clearing the shared flag means a later run rewrites the marker only if its phone
                // value is empty.
                InfosPageFragment.isLoaded = false;
            }
        }
        return count;
    }

    protected void showMarkers(Integer result) {
        super.onPostExecute(result);
        // lastTag is reset before the marker screen is pushed through the activity's
        // onPageChanged.
        MainActivity.lastTag = "";
        outer.getBaseActivity().onPageChanged(MarkerFragment.newInstance(pageType, hotelCode, userId, outer.isMenuMode, reference), true, false);
    }

    private void deleteImageFile(String imageFile)
    {
        // Resolved against the public Pictures directory; a missing file is ignored and a failed
        // delete is only logged.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageFile);
        if (file.exists()) {
            if (file.delete()) {
                Log.d("belobabalog", "file Deleted: " + imageFile);
            } else {
                Log.d("belobabalog", "file not Deleted: " + imageFile);
            }
        }
    }

    private void replaceMarker(MarkerInfo info, String imageFile)
    {
        deleteImageFile(imageFile);
        outer.markerHelper.addMarker(info);
    }

}
