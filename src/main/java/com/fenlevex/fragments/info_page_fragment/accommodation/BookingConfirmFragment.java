/*
 * Shows the booking confirmation page: a greeting with the user's name, a booking number line,
 * optional email and SMS inputs, a send button and a get-key button. setupViews stores the root
 * view first because setupToolbar reads it from the field. It then attaches listeners from this
 * package to each control. The check-box listeners show or hide the matching input, send shows a
 * confirmation dialog, the close icon goes back and get-key pushes the self check-in page.
 * setRoomReady only has an effect if it is called before the views are set up, because roomReady
 * is read once there.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;

public class BookingConfirmFragment extends PageContainerFragment {

    private Toolbar toolbar14;

    private View rootView;
    /**
     * Read only in setupViews. While false, the go-to-room block is made visible; when true, the
     * layout's own visibility is kept.
     */
    private boolean roomReady = false;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView_ = inflater.inflate(R.layout.fragment_booking_confirm_page, container, false);
        return rootView_;
    }

    @Override
    public void setupToolbar() {
        // Relies on rootView, which setupViews assigns just before calling this. The null check
        // allows layouts without a toolbar, and the title is set only when an info block is
        // present.
        toolbar14 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar14 != null) {
            if (infoBlock != null) {
                toolbar14.setTitle(infoBlock.getDisplayName());
            }
            toolbar14.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            toolbar14.setNavigationOnClickListener(new CloseClickListener(this));
        }
    }


    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        this.rootView = rootView;
        setupToolbar();
        TextView userName = (TextView) rootView.findViewById(R.id.self_check_in_congrat_text_name);
        TextView congrat = (TextView) rootView.findViewById(R.id.self_check_in_congrat_text);
        // The booking number is a fixed number appended after the localized label.
        congrat.setText(App.getLocalizedText(R.string.booking_number) + " 145356");

        final CheckBox sendToEmailChek = (CheckBox) rootView.findViewById(R.id.chek_email);
        final CheckBox sendToSmsChek = (CheckBox) rootView.findViewById(R.id.chek_sms);
        final EditText setEmail = (EditText) rootView.findViewById(R.id.confirm_email);
        final EditText sendSMSTo = (EditText) rootView.findViewById(R.id.confirm_sms);
        TextView sendConfText = (TextView) rootView.findViewById(R.id.self_check_in_confirm_send_text);
        sendConfText.setText(App.getLocalizedText(R.string.booking_send_confirmation));
        Button send = (Button) rootView.findViewById(R.id.booking_confirm_email_and_sms);
        LinearLayout canRoom = (LinearLayout) rootView.findViewById(R.id.can_go_to_room_layout);
        TextView canRoomText = (TextView) rootView.findViewById(R.id.can_go_to_room);
        canRoomText.setText(App.getLocalizedText(R.string.booking_self_chekin_good));
        if (!roomReady) {
            canRoom.setVisibility(View.VISIBLE);
        }
        Button getKeyBtn = (Button) rootView.findViewById(R.id.get_key);
        getKeyBtn.setText(App.getLocalizedText(R.string.self_chekin_get_key));
        getKeyBtn.setOnClickListener(new GetKeyClickListener(this));
        // The greeting is the user's name, a comma and a space, then the localized congratulation.
        String userNameText = App.getUserName() + ", " + App.getLocalizedText(R.string.booking_congratulation);

        sendToEmailChek.setOnCheckedChangeListener(new EmailToggleListener(this, setEmail));
        sendToSmsChek.setOnCheckedChangeListener(new SmsToggleListener(this, sendSMSTo));
        send.setText(App.getLocalizedText(R.string.pagemessages_messageinput_send));
        send.setOnClickListener(new ConfirmClickListener(this));
        userName.setText(userNameText);
    }

    public void setRoomReady(boolean isReady) {
        roomReady = isReady;
    }
}
