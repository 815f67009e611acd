/*
 * Callback that reports one cart item change: an action code, an add flag, the item id and its
 * details.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

public interface CartItemListener
{
    public void onItemChanged(int action, boolean addToCart, int itemId, DataCartItem itemDetails);
}
