/*
 * The caller sets action, link, title and loyalty before the view is built; setupViews then fills
 * the inflated invite layout with a title chosen by the action, the link text and an image built
 * from the link, and hides the first-invite parts. The fragment is the click listener of the link
 * only, and that click sends the link and title through a share chooser.
 */
package com.fenlevex.fragments.staff;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.services.MyFollowersRequestService;

// A loyalty-plan action opened from the discount tab (accumulate points, get a discount, share the discount):
// the link as text and as a QR code; tapping the link shares it. While a shared discount is on screen the
// followers of the plan are polled (MyFollowersRequestService) so the "my team" page updates.
public class StaffActionFragment extends PageContainerFragment implements View.OnClickListener {

    private LoyaltyAction action;
    private String link;
    private String title;
    private LoyaltyOffer loyalty;

    public void setAction(LoyaltyAction action) {
        this.action = action;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoyalty(LoyaltyOffer loyalty) {
        this.loyalty = loyalty;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_invite_guest, container, false);
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        // title is also the share subject, so the same text heads the page and the shared message.
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });
        TextView actionTitle = (TextView) view.findViewById(R.id.discount_title);
        // Any action other than accumulatePoints and getDiscount, null included, gets the
        // share-link title.
        if (action == LoyaltyAction.accumulatePoints) {
            actionTitle.setText(App.getLocalizedText(R.string.staff_page_accumulate_discount));
        } else if (action == LoyaltyAction.getDiscount) {
            actionTitle.setText(App.getLocalizedText(R.string.staff_page_get_discount));
        } else {
            actionTitle.setText(App.getLocalizedText(R.string.staff_page_share_link));
        }
        TextView code = (TextView) view.findViewById(R.id.invite_code);
        code.setText(link);
        code.setOnClickListener(this);
        ImageView img = (ImageView) view.findViewById(R.id.self_check_in_qr_image);
        img.setImageBitmap(net.a.a.a.c_2.a(link).a(500, 500).a());
        // The first-invite hint, layout and text are always hidden on this page.
        view.findViewById(R.id.first_invite_hint).setVisibility(View.GONE);
        view.findViewById(R.id.firstInviteLayout).setVisibility(View.GONE);
        view.findViewById(R.id.firstInviteText).setVisibility(View.GONE);
        // The followers service starts only for shareDiscount with a loyalty plan set, and its
        // MARKETING_ID extra is the plan's id.
        if (action == LoyaltyAction.shareDiscount && loyalty != null) {
            Intent followers = new Intent(getActivity(), MyFollowersRequestService.class);
            followers.putExtra("MARKETING_ID", loyalty.getId());
            // startService runs on every setupViews, so each rebuild of the view sends the service
            // another start.
            getActivity().startService(followers);
        }
    }

    @Override
    public void onClick(View v) {
        // ACTION_SEND with text/plain lets any text-sharing app receive the link as EXTRA_TEXT and
        // the title as EXTRA_SUBJECT; the chooser is titled with the share-link string.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(share, App.getLocalizedText(R.string.staff_page_share_link)));
    }
}
