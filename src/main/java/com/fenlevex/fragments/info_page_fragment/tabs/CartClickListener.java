/*
 * Handles the catalogue's cart button. A guest gets a confirm dialog that leads to login. A
 * logged-in user sends an API request, and its answer, whether success or error, makes the
 * catalogue run reloadItems.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.api.rest.request.ApiRequest;
import com.fenlevex.common.AppUtils;

class CartClickListener
  implements android.view.View.OnClickListener
{

    final CatalogFragment fragment;

    CartClickListener(CatalogFragment catalogfragment)
    {
        fragment = catalogfragment;
    }

    @Override
    public void onClick(View view)
    {
        if (!App.isLoggedIn())
        {
            if (!App.isLoggedIn())
            {
                AppUtils.showConfirmDialog(fragment.getActivity(), null, new CartLoginClickListener(this));
            }
        } else
        {
            // Both outcomes reach reloadItems, which uses the button's tag to choose between
            // opening the cart and adding the chosen price.
            CartRequestCallback callback = new CartRequestCallback(this);
            ApiRequest request = new ApiRequest();
            request.setCallback(callback);
            App.getApiClient().execute(request);
        }
    }
}
