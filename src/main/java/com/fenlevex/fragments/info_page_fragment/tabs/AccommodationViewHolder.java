/*
 * Holds the views of one accommodation row, looked up by id in the inflated layout, for
 * AccommodationAdapter to fill in.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.support.v7.widget.dz;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.R;

class AccommodationViewHolder extends dz implements View.OnClickListener {

    ImageView image;
    LinearLayout menuButton;
    TextView title;

    LinearLayout itemLayout;
    LinearLayout delimiterLayout;
    LinearLayout bottomLayout;

    ActionListener listener;


    public AccommodationViewHolder(View v, ActionListener listener) {
        super(v);
        this.listener = listener;
        // findViewById returns null for an id missing from the layout, leaving that field null.
        image = (ImageView) v.findViewById(R.id.img_prew);
        menuButton = (LinearLayout) v.findViewById(R.id.acommodationMenuLayout);
        title = (TextView) v.findViewById(R.id.block_title);
        itemLayout = (LinearLayout) v.findViewById(R.id.ll_item);
        delimiterLayout = (LinearLayout) v.findViewById(R.id.ll_delimeter);
        bottomLayout = (LinearLayout) v.findViewById(R.id.ll_bottom);
    }

    @Override
    public void onClick(View v) {
        // Calls onAction on the static AccommodationAdapter.actionListener and does nothing while
        // it is null.
        if (AccommodationAdapter.actionListener != null)
            AccommodationAdapter.actionListener.onAction();
    }
}
