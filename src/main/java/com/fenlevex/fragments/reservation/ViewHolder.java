/*
 * Holds the row views that ReservationsAdapter looks up once, when it inflates a row, and stores
 * as the row's tag, so recycled rows skip findViewById. The exception is bottomLine, which is
 * reassigned on every bind.
 */
package com.fenlevex.fragments.reservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder {
    TextView hotelName;
    TextView roomType;
    TextView period;
    ImageView preview;
    ImageView menuButton;
    LinearLayout itemLayout;
    LinearLayout bottomLine;
    LinearLayout priceLayout;
    View divider;
    TextView rubPrice;
    TextView bucksPrice;

    final ReservationsAdapter adapter;

    public ViewHolder(ReservationsAdapter adapter) {
        this.adapter = adapter;
    }
}
