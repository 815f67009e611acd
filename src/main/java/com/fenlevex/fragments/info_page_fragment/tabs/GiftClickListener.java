/*
 * Shows a short toast with the localized gift button text followed by ":)" when the gift control
 * is clicked; nothing else changes.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;

class GiftClickListener
  implements android.view.View.OnClickListener
{

    final CatalogFragment fragment;

    GiftClickListener(CatalogFragment catalogfragment)
    {
        fragment = catalogfragment;
    }

    @Override
    public void onClick(View view)
    {
        Toast.makeText(fragment.getActivity(), (new StringBuilder()).append(App.getLocalizedText(R.string.gift_button_text)).append(":)").toString(), Toast.LENGTH_SHORT).show();
    }
}
