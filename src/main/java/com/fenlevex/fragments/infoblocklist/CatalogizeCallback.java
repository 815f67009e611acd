/*
 * Lets a listener handle a leaf block's title, model id and pending count.
 */
package com.fenlevex.fragments.infoblocklist;

public interface  CatalogizeCallback
{
    void onLastInfosPageFragment(String title, int id, int i);
}
