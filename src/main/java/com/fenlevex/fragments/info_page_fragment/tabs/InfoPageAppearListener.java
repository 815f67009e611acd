/*
 * Refresh hook for the catalogue tab when the info page appears; refresh only writes a debug log
 * line and changes no state.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.util.Log;

import com.fenlevex.fragments.info_page_fragment.Refreshable;

class InfoPageAppearListener
  implements Refreshable
{

    final CatalogFragment fragment;

    InfoPageAppearListener(CatalogFragment catalogfragment)
    {
        fragment = catalogfragment;
    }

    @Override
    public void refresh()
    {
        Log.d("mylog467", "w InfoPageFragment.OnInfoPageDidAppear() Listener");
    }
    
}
