/*
 * Adapts a list of reservations for display and narrows it by a text filter. applyFilter builds
 * the visible subset from the adapter's full item list and passes it to setFilteredItems.
 * createItemView supplies a ReservationItemView for each row.
 */
package com.fenlevex.data;

import java.util.ArrayList;
import java.util.List;

public class ReservationList extends ObjectListAdapter<Reservation> {

    private List<Reservation> allReservations;
    String                    filter = null;
    public ReservationList() {

    }

    /**
     * A null filter clears the filtered list. Otherwise a reservation is kept if the filter text
     * appears in its object name, added time, child or adult count, model id, object id or date
     * time. Matching is a case-sensitive substring search, so the filter "2" keeps a reservation
     * with 12 adults.
     */
    public void applyFilter(String filter) {
        this.filter = filter;
        if (filter == null) {
            this.setFilteredItems((List<Reservation>)null);
        } else {
            List<Reservation> filteredReservations = new ArrayList<Reservation>();
            allReservations = getItems();
            if (allReservations != null) {
                for (Reservation p : allReservations) {
                    boolean isVisible = false;
                    isVisible |= p.getObjectName().contains(filter);
                    isVisible |= p.getAddedAt().contains(filter);
                    isVisible |= String.valueOf(p.getChildren()).contains(filter);
                    isVisible |= String.valueOf(p.getAdults()).contains(filter);
                    isVisible |= String.valueOf(p.getModelId()).contains(filter);
                    isVisible |= String.valueOf(p.getObjectId()).contains(filter);
                    isVisible |= p.getDateTime().contains(filter);
                    isVisible |= p.getObjectName().contains(filter);
                    if (isVisible)
                        filteredReservations.add(p);
                }
            }
            this.setFilteredItems(filteredReservations);
        }

    }
    @Override
	protected ItemView<Reservation> createItemView() {
		return new ReservationItemView(this, context, listId, itemLayoutId, blockContainerId);
	}

}
