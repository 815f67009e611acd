/*
 * Holds the title, tab and divider views of a header row, which MenuTabAdapter uses for active
 * items; the divider is hidden on the first row.
 */
package com.fenlevex.fragments.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.R;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    View tabView;
    View dividerView;

    public HeaderViewHolder(View v) {
        super(v);
        titleView = (TextView) v.findViewById(R.id.block_title);
        tabView = v.findViewById(R.id.blocktabitem);
        dividerView = v.findViewById(R.id.header_divider);
    }
}
