/*
 * Adds the product to the cart once, when the send action fires. A user who is not logged in gets
 * false and nothing changes. Otherwise, if the send button's tag is still 0, the tag becomes 1 and
 * the button turns orange with the in-cart text. The item is then sent to the server with quantity
 * 1, a local cart item is appended to App.cartItems and UPDATE_APP_CART_ACTION is broadcast. In
 * every logged-in case the reserve toggle is unchecked and true is returned.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.content.Intent;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.crop.SendListener;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.DataCartItem;

class EmojiSendListener implements SendListener {
    final ProductPageFragment outer;

    EmojiSendListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    @Override
    public boolean onSend(String text, String s, String s1, String s2) {
        if (!outer.checkLogin()) {
            return false;
        }
        // The tag must hold an Integer here, because unboxing a null tag throws. Tag 1 makes the
        // add happen only once, and a later send only unchecks the toggle.
        if ((Integer) outer.sendButton.getTag() == 0) {
            outer.sendButton.setTag(1);
            outer.sendButton.setBackgroundColor(outer.getResources().getColor(R.color.darkerer_orange));
            outer.sendButton.setText(App.getLocalizedText(R.string.v_korzine));
            outer.sendAddToCart("" + outer.infoBlock.getId(), 1);
            DataCartItem cartItem = InfoBlockParser.toCartItem(outer.infoBlock);
            cartItem.setQuantity(1);
            App.cartItems.add(cartItem);
            Intent intent = new Intent(InfoPageFragment.UPDATE_APP_CART_ACTION);
            outer.getActivity().sendBroadcast(intent);
        }
        outer.reserveToggle.setChecked(false);
        return true;
    }
}
