/*
 * Puts the catalogue's cart button back to its not-in-cart look when the fragment's selected key
 * matches no cart entry. When a match exists, the button is left untouched.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.info_page_fragment.Updatable;

class CartButtonUpdater
  implements Updatable
{

    final CatalogFragment fragment;

    CartButtonUpdater(CatalogFragment catalogfragment)
    {
        fragment = catalogfragment;
    }

    @Override
    public void update()
    {
        boolean flag = false;
        int i;
        for (i = 0; i < App.cartItems.size(); i++)
        {
            // A cart entry's key is built as itemId:priceId and compared as a plain string, e.g.
            // item 12 with price 3 gives "12:3".
            if ((App.cartItems.get(i).itemId + ":" + App.cartItems.get(i).priceId).equals(fragment.selectedKey))
            {
                flag = true;
            }
        }

        if (flag)
        {
            return;
        } else
        {
            fragment.cartButton.setBackgroundResource(R.drawable.create_resrve_bg_reserved);
            fragment.cartButton.setText(App.getLocalizedText(R.string.v_korziny));
            // The false tag is what reloadItems reads to add the price instead of opening the
            // cart.
            fragment.cartButton.setTag(Boolean.valueOf(false));
            return;
        }
    }
}
