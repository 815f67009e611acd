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

    /** Job 6: from the cart, "Check out" opens the order form; sending it turns the cart into an order the server holds. */
    @Test
    public void checkoutTurnsTheCartIntoAnOrder() throws Exception {
        SettingsTest.logIn(this, "guest@harbor.example", "guest123");
        CartTest.server(rest, "cart_set", "&FOR=701&COUNT=2");
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains(App.getLocalizedText(R.string.pageplacewelcome_title)));
        SettingsTest.settle(this);
        activity.openDrawer(true);
        tap(drawerList(), "My cart");
        waitFor(() -> texts(screen).contains("Omelette"));
        SettingsTest.settle(this);
        screen.findViewById(R.id.ll_order).performClick();
        waitFor(() -> texts(screen).containsAll(java.util.Arrays.asList("Delivery place", "Delivery time", "Comment")));
        ViewGroup form = (ViewGroup) screen.findViewById(R.id.last_stage_order_layout);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (texts(form.getChildAt(i)).contains("Comment")) {
                ((EditText) form.getChildAt(i).findViewById(R.id.change_value)).setText("No onions, please");
            }
        }
        screen.findViewById(R.id.send_button).performClick();
        waitFor(() -> CartTest.server(rest, "order_my", "").getJSONArray("LIST").length() > 0);
        JSONObject order = CartTest.server(rest, "order_my", "").getJSONArray("LIST").getJSONObject(0);
        JSONArray positions = order.getJSONArray("POSITION");
        assertEquals(1, positions.length());
        assertEquals(701, positions.getJSONObject(0).getInt("CATALOG"));
        assertEquals(17.0, order.getDouble("TOTAL_SUM"), 0.001);
        assertTrue(order.getJSONArray("ORDER_DGM").toString().contains("\"VALUE\":\"No onions, please\""));
        assertEquals(0, CartTest.cart(rest).length());
    }
}
