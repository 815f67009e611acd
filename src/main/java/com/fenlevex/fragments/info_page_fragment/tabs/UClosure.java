package com.fenlevex.fragments.info_page_fragment.tabs;

import android.util.Log;

import com.fenlevex.fragments.info_page_fragment.Refreshable;

class UClosure
  implements Refreshable
{

    final CatalogFragment fragment;

    UClosure(CatalogFragment catalogfragment)
    {
        fragment = catalogfragment;
    }

    @Override
    public void refresh()
    {
        Log.d("mylog467", "w InfoPageFragment.OnInfoPageDidAppear() Listener");
    }
    
}
