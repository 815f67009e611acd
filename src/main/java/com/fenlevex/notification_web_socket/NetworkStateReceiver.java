/*
 * Tracks the active network type in App's label and forceOnline fields, and sends a refresh
 * broadcast when a connectivity broadcast shows that the type changed.
 */
package com.fenlevex.notification_web_socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.common.AppUtils;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Null-safe equality of the stored label and the current type, so two nulls (no connection
     * before and now) count as the same.
     */
    private boolean isSameNetwork(String currentNetwork) {
        return App.getInstance2().label == null ? currentNetwork == null : App.getInstance2().label.equals(currentNetwork);
    }

    /**
     * forceOnline is refreshed on every call. The label changes, and true is returned, only when
     * the type differs, e.g. WIFI to MOBILE or connected to no network.
     */
    public boolean updateNetworkState(Context context) {

        boolean hasChange = false;

        String currentNetwork = currentNetworkType(context);
        App.getInstance2().forceOnline = currentNetwork != null;

        if (!isSameNetwork(currentNetwork)) {
            App.getInstance2().label = currentNetwork;
            App.getInstance2().forceOnline = currentNetwork != null;
            hasChange = true;
        }

        return hasChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("mylog", "networkIntent ONRECEIVE=" + intent.getDataString());
        if (updateNetworkState(context)) {
            Log.d("mylog", "updateNetworkStateONRECEIVE=true");
            AppUtils.sendRefreshBroadcast(false);
        }
        else {
            Log.d("mylog", "updateNetworkStateONRECEIVE=false");
        }
    }

    /**
     * Returns the active network's type name only when it is connected, else null; any exception
     * from the lookup also yields null.
     */
    private String currentNetworkType(Context context) {

        String networkType = null;

        try {

            ConnectivityManager conMngr;

            conMngr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork;

            activeNetwork = conMngr.getActiveNetworkInfo();

            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

            networkType = (isConnected ? activeNetwork.getTypeName() : null);

        } catch (Exception e) {
        }

        return networkType;
    }

}
