/*
 * Tells staff that a guest is already registered at the default hotel or, in congratulation mode,
 * that the guest has just been registered, with the guest's display name in bold. Both the toolbar
 * close icon and the next button push an InviteGuestFragment titled with the invite text. setUser
 * and setCongrat are read only in setupViews, so they must be called before the views are built.
 */
package com.fenlevex.fragments.staff;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.crop.ContactItem;

public class StaffAlreadyInitializedFragment extends PageContainerFragment {
    private Toolbar toolbar44;
    private View rootView;
    private ContactItem user;
    // congratulation mode: the guest has just been initialized (StaffCheckUserFragment after the e-mail rewrite)
    private boolean congrat;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_allready_initialized, container, false);
    }

    @Override
    public void setupToolbar() {
        toolbar44 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar44 != null) {
            // The title is set only when an infoBlock is present.
            if (infoBlock != null) {
                toolbar44.setTitle(infoBlock.getTitle());
            }

            toolbar44.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            toolbar44.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inflateContent();
                }
            });
        }
    }

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        this.rootView = rootView;
        setupToolbar();
        onItemCountChanged(8);
        Button nextButton = (Button) rootView.findViewById(R.id.next);
        TextView staff_already_inialized = (TextView) rootView.findViewById(R.id.staff_already_inialized);
        // Without a user, a fixed literal name is shown instead.
        String name = user != null ? user.getDisplayName() : "Jordan";
        SpannableStringBuilder sBuilder = new SpannableStringBuilder();

        SpannableString s = new SpannableString(name);
        // EXCLUSIVE_EXCLUSIVE keeps the bold span on the name only, so the text appended after it
        // stays regular.
        s.setSpan(new StyleSpan(Typeface.BOLD),0,s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sBuilder.append(s);
        sBuilder.append(" ");
        // The hotel-name text is built even in congratulation mode before it is replaced, so
        // App.getDefaultHotel() must be non-null in both modes.
        SpannableString end = new SpannableString(App.getLocalizedText(R.string.staff_page_allready_initialized_guest)+" "+App.getDefaultHotel().getName());
        if (congrat) end = new SpannableString(App.getLocalizedText(R.string.staff_page_congrat_initialized_guest));
        sBuilder.append(end);
        staff_already_inialized.setText(sBuilder);
        nextButton.setText(App.getLocalizedText(R.string.staff_page_invite_client));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inflateContent();
            }
        });
    }
    /**
     * Shared by the close icon and the next button, so both lead to the same invite page.
     */
    final void inflateContent(){
        InviteGuestFragment inviteGuestFragment = new InviteGuestFragment();
        inviteGuestFragment.setTitle2(App.getLocalizedText(R.string.staff_page_invite_client));
        getListener().pushPage(inviteGuestFragment);
    }

    public void setUser(ContactItem user) {
        this.user = user;
    }

    public void setCongrat(boolean congrat) {
        this.congrat = congrat;
    }
}
