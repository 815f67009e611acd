/*
 * Holds the views of one industries row, each found by id once in the constructor. iconImage and
 * pointsText are aliases of icon and countPointsText, so both names reach the same widgets.
 * titleText and countText have no alias and are reached only under their own names.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.support.v7.widget.dz;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.R;

class IndustriesViewHolder extends dz {
    // the names InfoListAdapter binds the row's views under
    ImageView iconImage;
    TextView pointsText;
    ImageView icon;
    TextView titleText;
    TextView countText;
    TextView countPointsText;

    public IndustriesViewHolder(View itemView) {
        super(itemView);
        this.icon = (ImageView) itemView.findViewById(R.id.industriesIcon);
        this.titleText = (TextView) itemView.findViewById(R.id.industriesTxt);
        this.countText = (TextView) itemView.findViewById(R.id.industriesCountInsideTxt);
        this.countPointsText = (TextView) itemView.findViewById(R.id.industriesCountPointsInsideTxt);
        this.iconImage = icon;
        this.pointsText = countPointsText;
    }
}
