/*
 * Lazily gets the AppDatabaseHelper from ORMLite's OpenHelperManager on the first getHelper call
 * and returns that same instance afterwards, ignoring the context passed to later calls.
 */
package com.fenlevex.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class DatabaseHelperProvider {
    private AppDatabaseHelper helper = null;

    public AppDatabaseHelper getHelper(Context context)
    {
        if (helper == null)
        {
            helper = OpenHelperManager.getHelper(context, AppDatabaseHelper.class);
        }

        return helper;
    }
}
