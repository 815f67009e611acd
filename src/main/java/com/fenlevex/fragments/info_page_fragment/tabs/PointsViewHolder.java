/*
 * Holds the points header views, each found by id once. headText and captionText are aliases of
 * pointsCount and pointsText, so either name sets the same two views.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.support.v7.widget.dz;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.R;

class PointsViewHolder extends dz {
    // the names InfoListAdapter binds the row's views under
    TextView headText;
    TextView captionText;
    TextView pointsCount;
    TextView pointsText;

    public PointsViewHolder(View view) {
        super(view);
        this.pointsCount = (TextView) view.findViewById(R.id.my_points_count);
        this.pointsText = (TextView) view.findViewById(R.id.my_points_text);
        this.headText = pointsCount;
        this.captionText = pointsText;
    }
}
