/*
 * Holds a footer row's single title view, found by id once when the holder is created.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.support.v7.widget.dz;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.R;

class FooterViewHolder extends dz {
    TextView footerTitle;

    public FooterViewHolder(View v) {
        super(v);
        this.footerTitle = (TextView) v.findViewById(R.id.fragment_categories_sub_list_footer_title);
    }
}
