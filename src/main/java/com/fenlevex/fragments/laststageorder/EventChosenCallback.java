/*
 * Receives the item chosen on the event catalog page opened by OptionItemClickListener. It passes
 * the count j to the page container and calls dispatchBack. It then shows the title s on the
 * option view and stores the id i as decimal text under the dependent field's key.
 */
package com.fenlevex.fragments.laststageorder;

import com.fenlevex.data.FormField;
import com.fenlevex.fragments.infoblocklist.CatalogizeCallback;

class EventChosenCallback implements CatalogizeCallback
{
    EventChosenCallback(OptionItemClickListener cclosure12, FormField formfield)
    {
        outer = cclosure12;
        field = formfield;
    }

    @Override
    public void onLastInfosPageFragment(String s, int i, int j)
    {
        outer.owner.fragment.getPageContainer().onItemCountChanged(j);
        outer.owner.fragment.getPageContainer().dispatchBack();
        outer.view.setText(s);
        outer.view.setTag((new StringBuilder()).append("").append(i).toString());
        outer.owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(i).toString());
    }

    final OptionItemClickListener outer;
    final FormField field;
}
