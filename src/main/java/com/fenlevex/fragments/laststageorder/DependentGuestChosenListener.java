/*
 * Reacts to a choice in the contact chooser opened by DependentGuestListCallback, and only
 * onOptionChosen does anything. It shows s on the option listener's view and stores s1 under the
 * dependent field's key.
 */
package com.fenlevex.fragments.laststageorder;

import com.fenlevex.fragments.crop.ContactItem;

import java.util.List;

class DependentGuestChosenListener implements OnTableChangeListener
{
    DependentGuestChosenListener(DependentGuestListCallback cclosure12x2)
    {
        outer = cclosure12x2;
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
        outer.outer.view.setText(s);
        outer.outer.view.setTag(s);
        outer.outer.owner.fragment.fieldValues.put(outer.field.getFieldKey(), s1);
    }

    final DependentGuestListCallback outer;
}
