/*
 * Forwards clicks on the view it is attached to into dispatchBack on the CartFragment passed to
 * the constructor.
 */
package com.fenlevex.fragments.cart;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

      final CartFragment fragment;

      BackButtonClickListener(CartFragment
                                  fragment) {
            this.fragment = fragment;
      }


      @Override
      public void onClick(View view) {
            fragment.dispatchBack();
      }
}
