/*
 * Implements the callbacks of interface v. a(View) may ask MainActivity to reload its data,
 * depending on how many commands CommandHolder holds. a(View, float) hides the keyboard on every
 * call, and the other two callbacks are empty.
 */
package com.fenlevex.fragments.messenger;

import android.support.v4.widget.v;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.common.AppUtils;
import com.fenlevex.fragments.menu.CommandHolder;

class CommandsDrawerListener
        implements v
{

    final PageMessagesFragment owner;

    CommandsDrawerListener(PageMessagesFragment pagemessagesfragment)
    {
        owner = pagemessagesfragment;
    }

    public void a(int i)
    {
    }

    public void a(View view)
    {
        if(CommandHolder.commands != null)
        {
            // With no default hotel, or with menu type 0, a reload happens only for an empty list;
            // otherwise it happens only for exactly one command. Example: hotel 5 and menu type 2
            // with one command reloads, while zero or two commands do nothing.
            if(App.getDefaultHotelId() == 0)
            {
                if(CommandHolder.commands.size() == 0)
                {
                    MainActivity.instance.reloadData(true, false);
                    return;
                } else
                {
                    return;
                }
            }
            if(App.getMenuType() == 0)
            {
                if(CommandHolder.commands.size() == 0)
                {
                    MainActivity.instance.reloadData(true, false);
                    return;
                } else
                {
                    return;
                }
            }
            if(CommandHolder.commands.size() == 1)
            {
                MainActivity.instance.reloadData(true, false);
                return;
            }
        }
    }

    public void a(View view, float f)
    {
        AppUtils.hideKeyboard(MainActivity.instance);
    }

    public void b(View view)
    {
    }
}
