/*
 * Opens a popup menu anchored to the tapped view, using the item view's context, with three
 * hard-coded labels and an OverflowMenuItemListener that keeps a reference back to this listener.
 */
package com.fenlevex.data;

import android.view.View;
import android.widget.PopupMenu;

class OverflowClickListener implements View.OnClickListener {
    final ReservationItemView reservationItemView;

    OverflowClickListener(ReservationItemView reservationItemView) {
        this.reservationItemView = reservationItemView;
    }

    @Override
    public void onClick(View v) {
        PopupMenu menu = new PopupMenu(reservationItemView.getContext(), v);
        menu.getMenu().add("Редактировать");
        menu.getMenu().add("Удалить");
        menu.getMenu().add("Пригласить");

        menu.setOnMenuItemClickListener(new OverflowMenuItemListener(this));
        menu.show();
    }
}
