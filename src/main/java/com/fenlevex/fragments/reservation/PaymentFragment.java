package com.fenlevex.fragments.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.accommodation.BookingConfirmFragment;
import com.fenlevex.fragments.order.OrderGroup;

/**
 * The payment step of a booking (from the booking summary) or of a reservation (from its details).
 * There is no payment service: the page shows what it was handed - the booking or reservation, its total
 * and the chosen way of payment - and goes on to the booking confirmation, or for a reservation to the
 * self check-in. Nothing here marks anything as paid.
 */
public class PaymentFragment extends PageContainerFragment {

    /**
     * Set by the page that pushes this one; accommodationBooking picks which group is shown and
     * where goOn leads.
     */
    OrderGroup orderGroup;
    OrderGroup reservation;
    boolean withoutPayment;
    boolean accommodationBooking;

    public void setOrderGroup(OrderGroup orderGroup) {
        this.orderGroup = orderGroup;
    }

    public void setReservation(OrderGroup reservation) {
        this.reservation = reservation;
    }

    public void setWithoutPayment(boolean withoutPayment) {
        this.withoutPayment = withoutPayment;
    }

    public void setAccommodationBooking(boolean accommodationBooking) {
        this.accommodationBooking = accommodationBooking;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A booking shows orderGroup and anything else shows reservation; the other group is
        // ignored even when set.
        OrderGroup group = accommodationBooking ? orderGroup : reservation;

        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);

        if (getInfoBlock() != null) {
            addLine(content, getInfoBlock().getTitle());
        }
        // With no group, only the way of payment and the button are shown.
        if (group != null) {
            addLine(content, App.getLocalizedText(R.string.my_booking_details_title) + " " + group.groupId);
            // Empty strings are skipped like nulls, so no blank lines appear.
            if (group.deliveryDate != null && !"".equals(group.deliveryDate)) {
                addLine(content, group.deliveryDate);
            }
            if (group.deliveryPlace != null && !"".equals(group.deliveryPlace)) {
                addLine(content, group.deliveryPlace);
            }
            // the total in the hotel's currency, then in the guest's (as the reservations list shows it)
            String currHotel = App.getDefaultHotel().getCurrency() != null ? App.getDefaultHotel().getCurrency().getMark() : "";
            // With no hotel currency the mark is empty, and the first number stands alone.
            addLine(content, App.getLocalizedText(R.string.my_room_service_itogo) + ": "
                    + App.formatNumber(group.totalSum) + currHotel + " / " + App.formatPrice("" + group.totalSum));
        }
        // Only the withoutPayment flag picks this text; SendButtonListener leaves it false, so its
        // reservations show the credit-card text.
        addLine(content, App.getLocalizedText(R.string.acommodation_type_of_payment) + ": "
                + App.getLocalizedText(withoutPayment
                ? R.string.acommodation_type_of_payment_without_payment
                : R.string.acommodation_type_of_payment_with_credit_card));

        Button continueButton = new Button(getActivity());
        continueButton.setText(App.getLocalizedText(R.string.pagehotelwelcome_continue));
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goOn();
            }
        });
        content.addView(continueButton);
        return scrollView;
    }

    private void addLine(LinearLayout content, String text) {
        TextView line = new HFTextView(getActivity());
        line.setText(text);
        // Padding is in pixels, not dp, so it looks smaller on dense screens.
        line.setPadding(16, 16, 16, 0);
        content.addView(line);
    }

    /** The booking goes on to its confirmation, a reservation to the self check-in. */
    void goOn() {
        // Only the info block is handed on; the groups and payment choice are not.
        if (accommodationBooking) {
            BookingConfirmFragment confirmFragment = new BookingConfirmFragment();
            confirmFragment.setInfoBlock(getInfoBlock());
            getListener().pushPage(confirmFragment);
        } else {
            SelfCheckInFragment selfCheckInFragment = new SelfCheckInFragment();
            selfCheckInFragment.setInfoBlock(getInfoBlock());
            getListener().pushPage(selfCheckInFragment);
        }
    }
}
