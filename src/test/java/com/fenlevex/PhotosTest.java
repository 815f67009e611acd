package com.fenlevex;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.fenlevex.SettingsTest.screen;
import static com.fenlevex.SettingsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: photos. */
public class PhotosTest extends AppTestBase {

    /** Tapping a photo of a page's slider opens GalleryActivity, which shows the page's photos loaded from the server. */
    @Test
    public void pagePhotoOpensTheGallery() throws Exception {
        MainActivity activity = SettingsTest.open(this, "About the hotel");
        waitFor(() -> screen(activity).findViewById(R.id.gallery_image) != null);
        settle(this);
        ((View) screen(activity).findViewById(R.id.gallery_image).getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        waitFor(() -> gallery.contentView.isShown());
        List<ImageView> photos = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) gallery.contentView).getChildCount(); i++) {
            photos.add((ImageView) ((ViewGroup) gallery.contentView).getChildAt(i));
        }
        assertEquals(2, photos.size());
        waitFor(() -> photos.stream().allMatch(p -> p.getDrawable() != null));
    }
}
