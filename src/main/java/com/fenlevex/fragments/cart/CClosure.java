package com.fenlevex.fragments.cart;

import android.view.View;

class CClosure implements View.OnClickListener {

      final CartFragment fragment;

      CClosure(CartFragment
                                  fragment) {
            this.fragment = fragment;
      }


      @Override
      public void onClick(View view) {
            fragment.dispatchBack();
      }
}
