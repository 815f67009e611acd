package com.fenlevex.fragments.laststageorder;

import com.fenlevex.fragments.crop.ContactItem;

import java.util.List;

class CClosure5x1 implements OnTableChangeListener
{
    CClosure5x1(CClosure5 cclosure5)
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
        outer.owner.valueView.setText(s);
        outer.owner.valueView.setTag(s);
        outer.owner.fragment.fieldValues.put(outer.owner.field.getFieldKey(), s1);
    }

    final CClosure5 outer;
}
