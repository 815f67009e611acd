/*
 * Callback for a cart item's new count and price, both passed as ints.
 */
package com.fenlevex.fragments.cart;

public interface CartItemListener {
    void onCountChanged(int count, int price);
}
