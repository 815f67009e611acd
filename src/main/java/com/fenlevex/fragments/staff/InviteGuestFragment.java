/*
 * Shows a staff invite page: a fixed invite code with its image, a localized discount title and
 * hint, and a bonus line built around a fixed amount. setupViews stores the root view first and
 * then calls setupToolbar, which reads that stored view. The toolbar is therefore wired only after
 * the layout from createContentView has been handed in.
 */
package com.fenlevex.fragments.staff;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;

public class InviteGuestFragment extends PageContainerFragment {
    private Toolbar toolbar;
    /**
     * Root view from setupViews; it stays null until then, so setupToolbar cannot run any earlier.
     */
    private View view;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_invite_guest, container, false);
    }

    @Override
    public void setupToolbar() {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        // If the layout has no toolbar, the title, back navigation and menu are all skipped.
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchBack();
                }
            });
            toolbar.inflateMenu(R.menu.menu_info_page_fragment);
            toolbar.getMenu().findItem(R.id.action_menu).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    ((MainActivity) getActivity()).showMenu(true);
                    // Returning false does not consume the click, so normal menu handling may
                    // continue after the side menu is opened.
                    return false;
                }
            });
        }
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);
        // Must be stored before setupToolbar runs, because it looks the toolbar up in this view.
        this.view = view;
        setupToolbar();
        ImageView img = (ImageView) view.findViewById(R.id.self_check_in_qr_image);
        TextView code = (TextView) view.findViewById(R.id.invite_code);
        TextView title = (TextView) view.findViewById(R.id.discount_title);
        TextView hint = (TextView) view.findViewById(R.id.first_invite_hint);


        // The title is forced visible, whatever its state in the layout.
        title.setVisibility(View.VISIBLE);
        title.setText(App.getLocalizedText(R.string.staff_page_discount_reg_first_invitation_client));
        hint.setText(App.getLocalizedText(R.string.staff_page_discount_reg_first_invitation_hint_client));
        code.setText("AE564GHJUI");

        // QR code image of the invite code
        img.setImageBitmap(net.a.a.a.c_2.a("AE564GHJUI").a(500, 500).a());

        int count = 15;
        onItemCountChanged(count);
        LinearLayout firstTxt = (LinearLayout) view.findViewById(R.id.firstInviteLayout);
        firstTxt.setVisibility(View.VISIBLE);
        TextView textView = (TextView) view.findViewById(R.id.firstInviteText);
        String support = "550";
        // Builds "<activate text> 550 <bonus text>" with single spaces around the amount.
        textView.setText(App.getLocalizedText(R.string.staf_invite_guest_will_activate) + " " + support + " " + App.getLocalizedText(R.string.staf_invite_guest_will_activate_bonus));


    }
}
