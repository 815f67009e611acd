/*
 * Turns the server's cart JSON into DataCartItem objects in the shared App.cartItems list, and
 * downloads text over HTTP. parseCartList rebuilds that list from the CART array and adds gallery
 * image pairs to each item. fetchText reads a response body through fetchBytes and decodes it as
 * UTF-8.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.common.utils.http.ServerSetting;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.NameValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartApi
{

    /**
     * Public, mutable endpoint addresses; the inventory one ends in an open FOR= parameter, so a
     * value is appended to it.
     */
    public static String cartSetUrl = "https://hotel-api.example/api/cart_set";
    public static String inventoryBreakagesUrl = "https://hotel-api.example/api/inventory_breakages?FOR=";
    public static String cartGetUrl = "https://hotel-api.example/api/cart_get";
    public static String cartDelUrl = "https://hotel-api.example/api/cart_del";

    /**
     * Clears App.cartItems first, so the list holds only this response; a missing or mistyped
     * field throws, which ends the loop through the outer catch and keeps the items parsed before
     * it.
     */
    public static void parseCartList(JSONObject cartListJsonObject)
    {
        App.cartItems.clear();
        try {
            JSONArray cartJSONArray = cartListJsonObject.getJSONArray("CART");
            for (int i= 0; i < cartJSONArray.length(); i++) {
                JSONObject cartItem = cartJSONArray.getJSONObject(i);
                int item_id = cartItem.getInt("CATALOG");
                int count   = cartItem.getInt("COUNT");
                String name = cartItem.getString("NAME");
                // Every <br> tag is deleted, not turned into a line break, so the text on both
                // sides joins directly.
                String comment = cartItem.getString("DES").replace("<br>","");
                List<InfoBlock2> blocks = new ArrayList<InfoBlock2>();
                double price        = cartItem.getDouble("PRICE");
                String shortDes     = cartItem.getString("IMG_PREVIEW");
                int pricesID        = cartItem.getInt("PRICE_ID");
                Log.d("mylog", "readCartList " + item_id);

                // The hotel name comes from the app default, not the response, and the empty
                // string and false are the same for every parsed item.
                String hotel_name = App.getDefaultHotelName();
                DataCartItem dataCartItem = new DataCartItem(item_id,shortDes,name,comment,blocks,price,"",false, count,hotel_name, pricesID);

                // Gallery pairs are read only when PHOTOGALLERY is an object, so an array leaves
                // blocks empty; each entry adds BIG first and PREVIEW second, and a bad entry ends
                // that gallery but the item is still added.
                boolean hasInnerJson = cartItem.get("PHOTOGALLERY") instanceof JSONObject;
                if (hasInnerJson)
                {
                    try {
                        JSONObject photoGallery = cartItem.getJSONObject("PHOTOGALLERY");
                        Iterator<String> iterator = photoGallery.keys();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            String previewImage = photoGallery.getJSONObject(next).getString("PREVIEW");
                            String bigImage = photoGallery.getJSONObject(next).getString("BIG");
                            dataCartItem.blocks.add(new NameValue(bigImage, previewImage));
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                App.cartItems.add(dataCartItem);

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public static String fetchText(String url) throws IOException
    {
        byte[] mb = fetchBytes(url);
        String ans = new String(mb, "UTF-8");
        return ans;
    }

    private static byte[] fetchBytes(String urlSpec) throws IOException
    {
        // The address goes through ServerSetting.url first, and connect and read each wait at most
        // 5000 ms.
        URL url = new URL(ServerSetting.url(urlSpec));
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            // Any status other than 200 returns null instead of a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read gives no more data; the finally block
            // disconnects on every exit, the null return included.
            while ((bytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);

            }
            out.close();
            return out.toByteArray();
        } finally
        {
            connection.disconnect();
        }
    }

}
