/*
 * Click handler for the product page's cart button. It uses the button's Integer tag as a
 * two-state switch: tag 0 adds the product to the cart and tag 1 opens CartFragment, while any
 * other tag does nothing. initViews sets the tag to 0 and refreshCartButton keeps it in sync, so
 * it must hold an Integer before the first click.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.content.Intent;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.cart.CartFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.DataCartItem;

class CartButtonListener implements View.OnClickListener {
    final ProductPageFragment outer;

    CartButtonListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    @Override
    public void onClick(View view) {
        int buttonTag = (Integer) outer.sendButton.getTag();
        switch (buttonTag) {
            case 0:
                // Adding needs a logged-in, initialized user. When checkLogin returns false it has
                // already shown a dialog, and nothing here changes.
                if (outer.checkLogin()) {
                    // The tag flips first, so the next tap opens the cart. The add request, a
                    // local App.cartItems entry with quantity 1 and the cart broadcast follow.
                    outer.sendButton.setTag(1);
                    outer.sendButton.setBackgroundColor(outer.getResources().getColor(R.color.darkerer_orange));
                    outer.sendButton.setText(App.getLocalizedText(R.string.v_korzine));
                    outer.sendAddToCart("" + outer.infoBlock.getId(), 1);
                    DataCartItem cartItem = InfoBlockParser.toCartItem(
                            outer.infoBlock);
                    cartItem.setQuantity(1);
                    App.cartItems.add(cartItem);
                    Intent intent = new Intent(InfoPageFragment.UPDATE_APP_CART_ACTION);
                    outer.getActivity().sendBroadcast(intent);

                }
                break;
            case 1:
                outer.getListener().onPageChanged(new CartFragment(), true, true);
                break;
            default:
                break;


        }
    }
}
