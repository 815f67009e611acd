/*
 * A follow-up page reached from the QR dialog that offers two ways forward, with every label set
 * from a localized string. Regenerating pushes a new SelfCheckInFragment; confirming pushes the
 * congratulation page. The info block is passed on to either new page. As on the sibling pages,
 * rootView is set before setupToolbar reads it.
 */
package com.fenlevex.fragments.reservation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;

public class SelfCheckInSurePageFragment extends PageContainerFragment {

    private Toolbar toolbar;

    @Override
    public void setupToolbar() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);

        if (toolbar != null) {

            toolbar.setTitle(App.getLocalizedText(R.string.self_check_in_did_you_get_key));

            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).toggleDrawer(true);
                }
            });

        }
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_pageprofile_self_check_in_surepage, parent, false);
    }

    private View rootView;

    @Override
    protected void setupViews(View view,LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);
        rootView = view;
        setupToolbar();

        final TextView sureYouHere = (TextView) view.findViewById(R.id.self_check_in_sure_you_not_see);
        final TextView hintGenerate = (TextView) view.findViewById(R.id.self_check_in_generate_again_hint);
        final TextView sureYouHere2 = (TextView) view.findViewById(R.id.self_check_in_sure_you_not_see_second);

        final Button yesIFound = (Button) view.findViewById(R.id.self_check_in_yes_i_found);
        final Button generateAgain = (Button) view.findViewById(R.id.self_check_in_generate_again);


        sureYouHere.setText(App.getLocalizedText(R.string.self_check_in_sure_you_not_see));
        hintGenerate.setText(App.getLocalizedText(R.string.self_check_in_generate_again_hint));
        sureYouHere2.setText(App.getLocalizedText(R.string.self_check_in_sure_you_not_see_second));

        yesIFound.setText(App.getLocalizedText(R.string.self_check_in_yes_i_found));
        generateAgain.setText(App.getLocalizedText(R.string.self_check_in_generate_again));

        // Pushes a new SelfCheckInFragment instead of returning to an earlier one. Its setupViews
        // builds a new QR code and schedules its own delayed dialog.
        generateAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfCheckInFragment selfCheckInFragment = new SelfCheckInFragment();
                selfCheckInFragment.setBlockInfo(getInfoBlock());
                getListener().pushPage(selfCheckInFragment);
            }
        });

        yesIFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCongratPage();
            }
        });
    }


    /**
     * Does the same as SelfCheckInFragment.openCongratPage, forwarding this page's info block to
     * the pushed page.
     */
    final void openCongratPage(){
        SelfCheckInCongratFragment congratPageFragment = new SelfCheckInCongratFragment();
        congratPageFragment.setInfoBlock(getInfoBlock());
        getListener().pushPage(congratPageFragment);
    }
}
