/*
 * Handles a click on the gift menu item only by showing a short toast: the localized
 * gift_button_text followed by ":)". Returning true marks the click as handled.
 */
package com.fenlevex.fragments.messenger;

import android.view.MenuItem;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;

class GiftMenuClickListener
        implements android.view.MenuItem.OnMenuItemClickListener
{
    final PageMessagesFragment owner;

    GiftMenuClickListener(PageMessagesFragment pagemessagesfragment)
    {
        owner = pagemessagesfragment;
    }

    public boolean onMenuItemClick(MenuItem menuitem)
    {
        Toast.makeText(App.getInstance2(), (new StringBuilder()).append(App.getLocalizedText(R.string.gift_button_text)).append(":)").toString(), Toast.LENGTH_SHORT).show();
        return true;
    }
}
