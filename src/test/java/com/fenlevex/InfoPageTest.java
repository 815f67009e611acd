package com.fenlevex;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

public class InfoPageTest extends AppTestBase {

    /** A hotel block without children opens as an info page: its description rows, and tabs for reviews, news and transfer. */
    @Test
    public void blockOpensAsPageWithRowsAndTabs() throws Exception {
        open("About the hotel");
        View screen = screen();
        // The description row comes with the page's data, so wait for it before reading the tabs.
        waitFor(() -> texts(screen).contains("Harbor Crest has 120 rooms, two pools and a spa."));
        assertTrue(texts(screen).containsAll(Arrays.asList("+351 210 000 123",
                App.getLocalizedText(R.string.pagefragment_info_tabdescription), App.getLocalizedText(R.string.pagefragment_info_tabcomments),
                App.getLocalizedText(R.string.settings_news_event), App.getLocalizedText(R.string.order_transfer_title))));
    }

    /** The restaurant page, once its catalogue has come: tabs description, reviews and catalogue;
     *  the catalogue tab shows its items, and an item opens as its own page. */
    @Test
    public void restaurantPageShowsItsCatalogueTab() throws Exception {
        open("Restaurant Mar Azul");
        View screen = screen();
        // The tab strip exists only once the page has built its views.
        waitFor(() -> screen.findViewById(R.id.fragment_pageinfo_top_tabs) != null);
        View tabs = screen.findViewById(R.id.fragment_pageinfo_top_tabs);
        String catalog = App.getLocalizedText(R.string.catalog_tab_name);
        // The catalogue tab is added only after the catalogue arrives, later than the other tabs,
        // so it gets its own wait.
        waitFor(() -> texts(tabs).contains(catalog));
        assertTrue(texts(tabs).containsAll(Arrays.asList(App.getLocalizedText(R.string.pagefragment_info_tabdescription),
                App.getLocalizedText(R.string.pagefragment_info_tabcomments))));
        click(tabs, catalog);
        ViewGroup pager = (ViewGroup) screen.findViewById(R.id.fragment_pageinfo_viewpager);
        // The pager keeps several pages as children; only the one in view must hold the items.
        waitFor(() -> texts(shownPage(pager)).containsAll(Arrays.asList("Omelette", "Pancakes", "Fresh orange juice")));
        click(shownPage(pager), "Pancakes");   // the item opens as its own page
        see(screen, "With maple syrup.");
    }

    /** The page of the pager in view (laid out at its left edge). */
    private static View shownPage(ViewGroup pager) {
        // Pages lie side by side, and the one in view starts at left 0.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                return pager.getChildAt(i);
            }
        }
        // With no page at left 0, the whole pager is searched.
        return pager;
    }
}
