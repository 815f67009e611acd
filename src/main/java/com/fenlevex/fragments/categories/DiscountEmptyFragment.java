/*
 * Shows the empty state for a user with no discounts: it inflates a page layout, hides its
 * toolbar, greets the user by name and offers a button that opens a DiscountFragment through the
 * listener's page stack. All of the work happens in onCreateView.
 */
package com.fenlevex.fragments.categories;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.staff.DiscountFragment;

public class DiscountEmptyFragment extends TabFragment {

    private View rootView;
    private Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's returned view is discarded. The layout inflated next is what this
        // fragment returns.
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_discount_empty_page, container, false);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        // The toolbar is optional in this layout, so it is hidden only when it is found.
        if (toolbar != null) {

            toolbar.setVisibility(View.GONE);
        }

        TextView staff_already_inialized = (TextView) rootView.findViewById(R.id.staff_already_inialized);
        HFButton nextButton = (HFButton) rootView.findViewById(R.id.next);

        staff_already_inialized.setText(App.getUserName() + ", " + App.getLocalizedText(R.string.my_world_my_discounts_empty_you_donthave_discount));
        nextButton.setText(App.getLocalizedText(R.string.my_world_my_discounts_empty_activate_discount));

        nextButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DiscountFragment createTeamFragment = new DiscountFragment();
                        // PointsEmptyFragment configures the DiscountFragment with
                        // setPointsMode(true). This screen instead passes a fixed code to setType,
                        // and sets the header text before the page is pushed.
                        createTeamFragment.setType(662);
                        createTeamFragment.setHeaderText(App.getLocalizedText(R.string.my_world_my_discounts_empty_activate_discount_now));
                        getListener().pushPage(createTeamFragment);
                    }
                }
        );

        return rootView;
    }
}
