package com.fenlevex;

import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupMenu;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends AppTestBase {

    /** In a restaurant's Catalog tab, "to cart" on an item puts one of it into the guest's cart on the server. */
    @Test
    public void catalogItemGoesIntoTheCart() throws Exception {
        logIn("guest@harbor.example", "guest123");
        open("Restaurant Mar Azul");
        waitFor(() -> find(screen(), "Pancakes") != null);
        // The text's parent is taken as the row that holds the cart button.
        View row = (View) find(screen(), "Pancakes").getParent();
        row.findViewById(R.id.btn_cart).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup menu is not tapped on screen; its listener is called with the "to cart" item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_to_cart));
        // This waits on what the server holds, not on the screen.
        waitFor(() -> cart().length() > 0);
        JSONObject line = cart().getJSONObject(0);
        assertEquals(702, line.getInt("CATALOG"));
        assertEquals(1, line.getInt("COUNT"));
    }

    /** My cart lists the cart the server holds; deleting a line (and confirming) removes it there and from the list. */
    @Test
    public void cartListsItsItemsAndDeletesOne() throws Exception {
        logIn("guest@harbor.example", "guest123");
        // The cart is filled on the server before the screen opens, so the list can only come from
        // the server.
        call("cart_set", "FOR=701&COUNT=2");
        call("cart_set", "FOR=703&COUNT=1");
        open("My cart");
        View screen = screen();
        waitFor(() -> texts(screen).containsAll(Arrays.asList("Omelette", "Three eggs, herbs and cheese.")));
        assertTrue(texts(screen).stream().noneMatch(t -> t.contains("Harbor Crest")));   // prices carry the hotel's currency, not its name
        View row = (View) find(screen, "Omelette").getParent();
        while (row.findViewById(R.id.img_delete) == null) row = (View) row.getParent();
        row.findViewById(R.id.img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This waits for both the remaining line to show and the deleted one to go.
        waitFor(() -> texts(screen).contains("Fresh orange juice") && !texts(screen).contains("Omelette"));
        assertEquals(1, cart().length());
        assertEquals(703, cart().getJSONObject(0).getInt("CATALOG"));
    }

    /** The cart the server holds for the signed-in user. */
    private JSONArray cart() throws Exception {
        // An empty query still sends "?AUTH_HASH=…&".
        return new JSONObject(call("cart_get", "")).getJSONArray("CART");
    }
}
