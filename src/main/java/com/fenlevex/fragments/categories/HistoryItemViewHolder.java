/*
 * Caches the views of one history list row once per inflated row. Unlike the header holder, it
 * keeps date and time in two separate fields.
 */
package com.fenlevex.fragments.categories;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.R;

class HistoryItemViewHolder extends RecyclerView.ViewHolder {

    TextView dateView;
    TextView timeView;
    TextView incomingSum;
    TextView expanseSum;
    TextView balanceSum;
    TextView purpose;
    View container;

    public HistoryItemViewHolder(View v) {
        super(v);

        dateView = (TextView) v.findViewById(R.id.historyDate);
        timeView = (TextView) v.findViewById(R.id.historyTime);
        incomingSum = (TextView) v.findViewById(R.id.historyIncomingSum);
        expanseSum = (TextView) v.findViewById(R.id.historyExpanseSum);
        balanceSum = (TextView) v.findViewById(R.id.historyBalanceSum);
        purpose = (TextView) v.findViewById(R.id.historyPurpose);
        // container refers to the entire row, itemView, rather than to one of its child views.
        container = itemView;
    }
}
