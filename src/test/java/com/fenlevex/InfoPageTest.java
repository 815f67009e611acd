package com.fenlevex;

import android.view.View;
import android.view.ViewGroup;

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
        SettingsTest.settle(this);
        activity.openDrawer(true);
        tap(drawerList(), "About the hotel");
        waitFor(() -> texts(screen).contains("Harbor Crest has 120 rooms, two pools and a spa."));
        assertTrue(texts(screen).containsAll(Arrays.asList("+351 210 000 123",
                App.getLocalizedText(R.string.pagefragment_info_tabdescription), App.getLocalizedText(R.string.pagefragment_info_tabcomments),
                App.getLocalizedText(R.string.settings_news_event), App.getLocalizedText(R.string.order_transfer_title))));
    }

    /** Job 3/4: the restaurant page, once its catalogue has come: tabs description, reviews and catalogue;
     *  the catalogue tab shows its items, and an item opens as its own page. */
    @Test
    public void restaurantPageShowsItsCatalogueTab() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains(App.getLocalizedText(R.string.pageplacewelcome_title)));
        RequestLayerTest.openEntry(this, activity, "Restaurant Mar Azul");
        waitFor(() -> screen.findViewById(R.id.fragment_pageinfo_top_tabs) != null);
        View tabs = screen.findViewById(R.id.fragment_pageinfo_top_tabs);
        String catalog = App.getLocalizedText(R.string.catalog_tab_name);
        waitFor(() -> texts(tabs).contains(catalog));
        assertTrue(texts(tabs).containsAll(Arrays.asList(App.getLocalizedText(R.string.pagefragment_info_tabdescription),
                App.getLocalizedText(R.string.pagefragment_info_tabcomments))));
        ((View) SettingsTest.find(tabs, catalog).getParent()).performClick();   // the tab, as a finger taps it
        ViewGroup pager = (ViewGroup) screen.findViewById(R.id.fragment_pageinfo_viewpager);
        waitFor(() -> texts(shownPage(pager)).containsAll(Arrays.asList("Omelette", "Pancakes", "Fresh orange juice")));
        RequestLayerTest.settle(this, activity);
        ((View) SettingsTest.find(shownPage(pager), "Pancakes").getParent()).performClick();   // the item opens as its own page
        RequestLayerTest.see(this, screen, "With maple syrup.");
    }

    /** The page of the pager in view (laid out at its left edge). */
    private static View shownPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                return pager.getChildAt(i);
            }
        }
        return pager;
    }
}
