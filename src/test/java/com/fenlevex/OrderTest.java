/*
 * Drives one checkout end to end. The cart is filled through the server API rather than the
 * screen, and the cart screen and order form are then worked through their views. The result is
 * checked by reading the server's order and cart back with call. The form can only be opened once
 * the cart screen shows its item, and the server is polled until the order appears, so these steps
 * must stay in this order.
 */
package com.fenlevex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderTest extends AppTestBase {

    /** From the cart, "Check out" opens the order form; sending it turns the cart into an order the server holds. */
    @Test
    public void checkoutTurnsTheCartIntoAnOrder() throws Exception {
        logIn("guest@harbor.example", "guest123");
        // Two units of catalogue item 701; the TOTAL_SUM of 17.0 checked at the end is for these
        // two units.
        call("cart_set", "FOR=701&COUNT=2");
        open("My cart");
        View screen = screen();
        waitFor(() -> texts(screen).contains("Omelette"));
        // Waiting for the item's name is not enough before clicking, so pending work on the main
        // thread is let run first.
        settle();
        screen.findViewById(R.id.ll_order).performClick();
        waitFor(() -> texts(screen).containsAll(java.util.Arrays.asList("Delivery place", "Delivery time", "Comment")));
        // the delivery date option "calculate" shows today plus its days, months and years (here one month)
        java.util.Calendar month = java.util.Calendar.getInstance();
        // Calendar is lenient by default, so in December MONTH + 1 rolls over into January of the
        // next year instead of failing.
        month.set(java.util.Calendar.MONTH, month.get(java.util.Calendar.MONTH) + 1);
        see(screen, "Next month - " + new java.text.SimpleDateFormat("EEE, dd MMM, yyyy",
                new java.util.Locale(App.getInstance().getDefaultLanguage().getCode())).format(month.getTime()));
        ViewGroup form = (ViewGroup) screen.findViewById(R.id.last_stage_order_layout);
        // The Comment row is found by its label text, because every form row holds its own field
        // under the same change_value id.
        for (int i = 0; i < form.getChildCount(); i++) {
            if (texts(form.getChildAt(i)).contains("Comment")) {
                ((EditText) form.getChildAt(i).findViewById(R.id.change_value)).setText("No onions, please");
            }
        }
        screen.findViewById(R.id.send_button).performClick();
        // Sending does not wait for the server, so the order list is polled until it is no longer
        // empty.
        waitFor(() -> new JSONObject(call("order_my", "")).getJSONArray("LIST").length() > 0);
        JSONObject order = new JSONObject(call("order_my", "")).getJSONArray("LIST").getJSONObject(0);
        JSONArray positions = order.getJSONArray("POSITION");
        assertEquals(1, positions.length());
        assertEquals(701, positions.getJSONObject(0).getInt("CATALOG"));
        assertEquals(17.0, order.getDouble("TOTAL_SUM"), 0.001);
        // The comment is matched in the JSON text of ORDER_DGM as a VALUE entry, not by its
        // position among the fields.
        assertTrue(order.getJSONArray("ORDER_DGM").toString().contains("\"VALUE\":\"No onions, please\""));
        // Placing the order must also empty the server's cart.
        assertEquals(0, new JSONObject(call("cart_get", "")).getJSONArray("CART").length());
    }
}
