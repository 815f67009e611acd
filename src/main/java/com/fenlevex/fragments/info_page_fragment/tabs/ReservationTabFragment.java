/*
 * Shows a reservation tab that picks one catalog entry out of JSON data and hosts a
 * CatalogFragment built from it. setJsonData and the extras setters must run before the view is
 * created, since onCreateView reads jsonData and extras once to configure the catalog. setExtras
 * and setCallback also reach the parent InfoPageFragment when there is one.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.info_page_fragment.Refreshable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationTabFragment extends TabFragment {

    private View rootView;

    ArrayList<InfoPageTabItem> items4;
    JSONObject jsonData;

    /**
     * Starts as an empty map so onCreateView can pass something on even if no setter ran.
     */
    Map<String, Object> extras = new HashMap<>();

    @Override
    public void onRestoreTabState(Bundle savedInstanceState) {
        super.onRestoreTabState(savedInstanceState);
        Log.d("mylog467", "onRESUMEFRAGMENT InfoPageOrderTableTabNew TAB");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = View.inflate(getActivity(), R.layout.fragment_pageinfo_reservation, null);

        JSONObject p;
        JSONArray price;
        p = new JSONObject();
        price = new JSONArray();
        // Look for the catalog entry of type "3" and take its price table
        try {
            // A null jsonData fails here and is caught by the outer catch, leaving p empty and
            // price an empty array.
            Iterator<String> keys = jsonData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Each top-level value must be an array; a key holding anything else throws
                    // and is skipped. The break below leaves only this array, so a match under a
                    // later key replaces an earlier one.
                    JSONArray jsonArray = jsonData.getJSONArray(key);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // An object without NAME throws out of this loop, so the rest of this
                        // key's array is not examined.
                        obj.getString("NAME");
                        try {
                            String typeCat = obj.getString("TYPE_CATALOG");
                            // An entry lacking TYPE_CATALOG or an integer TYPE_PRICE is skipped.
                            // If fTBL_PRICE is missing, p is already replaced but price keeps its
                            // earlier value.
                            obj.getInt("TYPE_PRICE");
                            if ("3".equals(typeCat)) {
                                p = obj;
                                price = p.getJSONArray("fTBL_PRICE");
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InfoBlock ib = new InfoBlock();
        try {
            // With no match p is empty, so this throws and ib stays a default InfoBlock; only the
            // first element of LIST is used.
            ib = InfoBlock.fromJson(p.getJSONArray("LIST").getJSONObject(0), null, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ib.setTablePrice(price);
        CatalogFragment cl = new CatalogFragment();
        cl.setInfoBlock(ib);
        cl.setItems(getItems());
        cl.setTitle(""+ib.getModelId());
        cl.setListener(getListener());
        cl.setExtras(extras);

        // The catalog is attached only for a logged-in user; otherwise the layout is returned with
        // its frame left empty.
        if (App.isLoggedIn()) {
            Log.d("mylog467", "  getFragmentManager().beginTransaction()");

            try {
                getFragmentManager().a()
                        .b(R.id.reservation_paket_frame_layout, cl)
                        .c();
            } catch (Exception e) {
                e.printStackTrace();
                // If the first attempt throws, the same call is retried on the child fragment
                // manager; a second failure is only logged.
                try {
                    getChildFragmentManager().a()
                            .b(R.id.reservation_paket_frame_layout, cl)
                            .c();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        Log.d("mylog467", "  getFragmentManager().beginTransaction() AFter");


        return rootView;
    }

    public void setItems(ArrayList<InfoPageTabItem> items) {
        this.items4 = items;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public void setExtras(Map<String, Object> extras) {

        // When hosted by an InfoPageFragment the parent receives the same map reference, so both
        // see later changes to it.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof InfoPageFragment) {
            ((InfoPageFragment) fragment).extras = extras;
        }
        this.extras = extras;
    }

    /**
     * Stores the map without touching the parent.
     */
    public void setExtrasOnly(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setCallback(Refreshable callback) {
        // Only a parent InfoPageFragment keeps the callback; without one it is dropped.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof InfoPageFragment) {
            ((InfoPageFragment) fragment).setPageAppearListener(callback);
        }
    }
}
