/*
 * Receives the answer to the cart button's request and, on success or on error alike, hands
 * control to the catalogue's reloadItems; the returned boolean plays no part.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class CartRequestCallback
    implements ResponseCallback<Boolean>
{

    final CartClickListener parent;

    CartRequestCallback(CartClickListener closure)
    {
        parent = closure;
    }

    @Override
    public void onSuccess(TypedApiRequest<Boolean> typedapirequest, Boolean boolean1)
    {
        parent.fragment.reloadItems();
    }

    @Override
    public void onError(TypedApiRequest<Boolean> typedapirequest)
    {
        parent.fragment.reloadItems();
    }
}
