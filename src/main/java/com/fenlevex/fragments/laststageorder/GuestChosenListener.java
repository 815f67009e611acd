/*
 * Reacts to a choice in the list loaded by GuestListCallback, and only onOptionChosen does
 * anything. It shows s on that callback listener's value view and stores s1 under the listener's
 * field key.
 */
package com.fenlevex.fragments.laststageorder;

import com.fenlevex.fragments.crop.ContactItem;

import java.util.List;

class GuestChosenListener implements OnTableChangeListener
{
    GuestChosenListener(GuestListCallback cclosure5)
    {
        outer = cclosure5;
    }

    @Override
    public void onCountChanged(int i)
    {
    }

    @Override
    public void onItemsChanged(int i, List<ContactItem> list)
    {
    }

    @Override
    public void onOptionChosen(int i, String s, String s1)
    {
        outer.listener.valueView.setText(s);
        outer.listener.valueView.setTag(s);
        outer.listener.fragment.fieldValues.put(outer.listener.field.getFieldKey(), s1);
    }

    final GuestListCallback outer;
}
