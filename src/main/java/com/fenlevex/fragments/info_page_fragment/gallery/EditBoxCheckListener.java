/*
 * Reacts to reserveToggle. When checked, it shows editBox, hides the divider and the bottom bar,
 * then opens the keyboard on emojiFragment's edit text. When unchecked, it hides the keyboard
 * first and then restores the bottom bar and the divider.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.view.View;
import android.widget.CompoundButton;

import com.fenlevex.common.AppUtils;

class EditBoxCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProductPageFragment outer;

    EditBoxCheckListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        if (isChecked) {
            outer.editBox.setVisibility(View.VISIBLE);
            outer.dividerLayout.setVisibility(View.GONE);
            // bottomBar is static, so this hides whichever bar the most recently created page
            // assigned.
            ProductPageFragment.bottomBar.setVisibility(View.GONE);
            outer.editBox.performClick();
            AppUtils.showKeyboard(outer.getActivity(),
                    outer.emojiFragment.getEditText());
        } else {
            AppUtils.hideKeyboard(outer.getActivity());
            ProductPageFragment.bottomBar.setVisibility(View.VISIBLE);
            outer.editBox.setVisibility(View.GONE);
            outer.dividerLayout.setVisibility(View.VISIBLE);
        }
    }
}
