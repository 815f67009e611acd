package com.fenlevex;

import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupMenu;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends AppTestBase {

    /** Job 4: in a restaurant's Catalog tab, "to cart" on an item puts one of it into the guest's cart on the server. */
    @Test
    public void catalogItemGoesIntoTheCart() throws Exception {
        SettingsTest.logIn(this, "guest@harbor.example", "guest123");
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains(App.getLocalizedText(R.string.pageplacewelcome_title)));
        SettingsTest.settle(this);
        activity.openDrawer(true);
        tap(drawerList(), "Restaurant Mar Azul");
        waitFor(() -> SettingsTest.find(screen, "Pancakes") != null);
        View row = (View) SettingsTest.find(screen, "Pancakes").getParent();
        row.findViewById(R.id.btn_cart).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_to_cart));
        waitFor(() -> cart(rest).length() > 0);
        JSONObject line = cart(rest).getJSONObject(0);
        assertEquals(702, line.getInt("CATALOG"));
        assertEquals(1, line.getInt("COUNT"));
    }

    /** Job 5: My cart lists the cart the server holds; deleting a line (and confirming) removes it there and from the list. */
    @Test
    public void cartListsItsItemsAndDeletesOne() throws Exception {
        SettingsTest.logIn(this, "guest@harbor.example", "guest123");
        server(rest, "cart_set", "&FOR=701&COUNT=2");
        server(rest, "cart_set", "&FOR=703&COUNT=1");
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains(App.getLocalizedText(R.string.pageplacewelcome_title)));
        SettingsTest.settle(this);
        activity.openDrawer(true);
        tap(drawerList(), "My cart");
        waitFor(() -> texts(screen).containsAll(Arrays.asList("Omelette", "Three eggs, herbs and cheese.")));
        assertTrue(texts(screen).stream().noneMatch(t -> t.contains("Harbor Crest")));   // prices carry the hotel's currency, not its name
        View row = (View) SettingsTest.find(screen, "Omelette").getParent();
        while (row.findViewById(R.id.img_delete) == null) row = (View) row.getParent();
        row.findViewById(R.id.img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(screen).contains("Fresh orange juice") && !texts(screen).contains("Omelette"));
        assertEquals(1, cart(rest).length());
        assertEquals(703, cart(rest).getJSONObject(0).getInt("CATALOG"));
    }

    /** The cart the server holds for the signed-in user. */
    static JSONArray cart(com.fenlevex.stubs.RestServer rest) throws Exception {
        return server(rest, "cart_get", "").getJSONArray("CART");
    }

    /** Asks the stand-in server, as the signed-in user, what it holds. */
    static JSONObject server(com.fenlevex.stubs.RestServer rest, String method, String params) throws Exception {
        try (InputStream in = new URL(rest.baseUrl() + "/api/" + method + "?AUTH_HASH=" + App.getUser2().getAuthHash() + params).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

}
