/*
 * Registered by CategoriesSubFragment in onCreate for two change broadcasts. On each one it
 * reloads the change records for the fragment's current infoBlock, gives them to the adapter and
 * redraws the list.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;

import java.util.List;

class CategoriesRefreshReceiver extends BroadcastReceiver
{
    final CategoriesSubFragment fragment;

    CategoriesRefreshReceiver(CategoriesSubFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        List<ChangeRecord> changeList = ChangeProcessor.loadAllChanges(fragment.infoBlock);
        fragment.adapter.setChangedList(changeList);
        fragment.adapter.notifyDataSetChanged();
    }
}
