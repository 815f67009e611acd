/*
 * Caches the header-row views of a history list, so an adapter can set the column labels for date,
 * incoming sum, expense sum, balance and purpose without repeated lookups.
 */
package com.fenlevex.fragments.categories;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.R;

class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView dateHeader;
    TextView incomingSumHeader;
    TextView expanseSumHeader;
    TextView balanceSumHeader;
    TextView purposeHeader;
    View container;

    public HistoryHeaderViewHolder(View v) {
        super(v);

        dateHeader = (TextView) v.findViewById(R.id.historyDateHeader);
        incomingSumHeader = (TextView) v.findViewById(R.id.historyIncomingSumHeader);
        expanseSumHeader = (TextView) v.findViewById(R.id.historyExpanseSumHeader);
        balanceSumHeader = (TextView) v.findViewById(R.id.historyBalanceSumHeader);
        purposeHeader = (TextView) v.findViewById(R.id.historyPurposeHeader);
        // container holds no child view; it is another reference to the whole row, itemView.
        container = itemView;
    }
}
