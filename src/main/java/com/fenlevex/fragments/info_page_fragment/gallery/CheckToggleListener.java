/*
 * Click handler for qualificationText that flips reserveToggle's checked state, which in turn
 * fires EditBoxCheckListener.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {
    final ProductPageFragment outer;

    CheckToggleListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    @Override
    public void onClick(View view) {
        outer.reserveToggle.setChecked(!outer.reserveToggle.isChecked());
    }
}
