package com.fenlevex.fragments.staff;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
    private ContactItem user;
    private Toolbar toolbar44;
    private View rootView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_allready_initialized, container, false);
    }

    @Override
    public void setupToolbar() {
        this.toolbar44 = (Toolbar) this.rootView.findViewById(R.id.toolbar_actionbar);
        if (this.toolbar44 != null) {
            if (this.infoBlock != null) {
                this.toolbar44.setTitle(this.infoBlock.getTitle());
            }
            this.toolbar44.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            this.toolbar44.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StaffAlreadyInitializedFragment.this.inflateContent();
                }
            });
        }
    }

    @Override
    protected void setupViews(View view, LayoutInflater createView, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, createView, container, savedInstanceState);
        this.rootView = view;
        setupToolbar();
        onItemCountChanged(18);
        Button nextBtn = (Button) view.findViewById(R.id.next);
        TextView textView = (TextView) view.findViewById(R.id.staff_already_inialized);
        String userFirstName = this.user != null ? this.user.getDisplayName() : "Sam";
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        SpannableString spanString = new SpannableString(userFirstName);
        spanString.setSpan(new StyleSpan(1), 0, spanString.length(), 33);
        spanBuilder.append(spanString);
        spanBuilder = spanBuilder.append((CharSequence) " ");

        SpannableString spanString2 = new SpannableString(App.getLocalizedText(R.string.staff_page_congrat_initialized_guest));
        spanBuilder = spanBuilder.append(spanString2);

        textView.setText(spanBuilder);
        nextBtn.setText(App.getLocalizedText(R.string.staff_page_invite_client));
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaffAlreadyInitializedFragment.this.inflateContent();
            }
        });
    }
    final void inflateContent() {
        InviteGuestFragment inviteGuestFragment = new InviteGuestFragment();
        inviteGuestFragment.setTitle2(App.getLocalizedText(R.string.staff_page_invite_client));
        getListener().openFragment(inviteGuestFragment);
    }
    public void setUser(ContactItem user) {
        this.user = user;
    }
}
