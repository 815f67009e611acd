package com.fenlevex;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

public class InfoPageTest extends AppTestBase {

    /** Job 3: a hotel block without children opens as an info page: its description rows, and tabs for reviews, news and transfer. */
    @Test
    public void blockOpensAsPageWithRowsAndTabs() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        View screen = activity.getWindow().getDecorView();
        String welcome = App.getLocalizedText(R.string.pageplacewelcome_title);
        waitFor(() -> texts(screen).contains(welcome));
        PlacesTest.settle(activity);
        activity.openDrawer(true);
        tap(drawerList(), "About the hotel");
        waitFor(() -> texts(screen).contains("Harbor Crest has 120 rooms, two pools and a spa."));
        assertTrue(texts(screen).containsAll(Arrays.asList("+351 210 000 123",
                App.getLocalizedText(R.string.pagefragment_info_tabdescription), App.getLocalizedText(R.string.pagefragment_info_tabcomments),
                App.getLocalizedText(R.string.settings_news_event), App.getLocalizedText(R.string.order_transfer_title))));
    }
}
