/*
 * Locks the activity's drawer on a(MenuItem) and unlocks it on b(MenuItem). In DrawerLayout, lock
 * mode 1 is locked closed and 0 is unlocked.
 */
package com.fenlevex.fragments.messenger;

import android.support.v4.view.as;
import android.view.MenuItem;

import com.fenlevex.BaseActivity;

class DrawerLockExpandListener
        implements as
{

    final PageMessagesFragment owner;

    DrawerLockExpandListener(PageMessagesFragment pagemessagesfragment)
    {
        owner = pagemessagesfragment;
    }

    /**
     * The host activity must be a BaseActivity, or this cast throws.
     */
    public boolean a(MenuItem menuitem)
    {
        ((BaseActivity)owner.getActivity()).getDrawerLayout().setDrawerLockMode(1);
        return true;
    }

    public boolean b(MenuItem menuitem)
    {
        ((BaseActivity)owner.getActivity()).getDrawerLayout().setDrawerLockMode(0);
        return true;
    }
}
