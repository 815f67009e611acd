/*
 * Holds the views of a plain menu row for MenuTabAdapter: title, icon, tab area, and a count badge
 * that is shown only when the item has an info block and a positive sort order.
 */
package com.fenlevex.fragments.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.R;

class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    ImageView imageView;
    View tabView;
    TextView countView;

    public ItemViewHolder(View v) {
        super(v);
        titleView = (TextView) v.findViewById(R.id.block_title);
        imageView = (ImageView) v.findViewById(R.id.block_image);
        tabView = v.findViewById(R.id.blocktabitem);
        countView = (TextView) v.findViewById(R.id.menuChangeCount);
    }
}
