/*
 * Shows the empty state for a user with no points, reusing the discount empty-page layout.
 * setupViews gives the toolbar a title, a back arrow and a menu. It then fills the greeting and a
 * second hint line, which this screen makes visible. Finally it wires the button to push a
 * DiscountFragment in points mode through the listener.
 */
package com.fenlevex.fragments.categories;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.staff.DiscountFragment;

public class PointsEmptyFragment extends PageContainerFragment {

    private View rootView;
    private Toolbar toolbar11;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discount_empty_page, container, false);
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        rootView = view;
        toolbar11 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        // The toolbar may be absent from the layout. In that case no title, back navigation or
        // menu is attached.
        if (toolbar11 != null) {
            toolbar11.setTitle(App.getLocalizedText(R.string.my_world_my_points));
            toolbar11.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar11.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchBack();
                }
            });

            toolbar11.inflateMenu(R.menu.menu_info_page_fragment);
            toolbar11.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Every menu item is reported as handled by returning true, but only
                    // action_menu acts. It casts the host activity to MainActivity, so this
                    // fragment must be hosted by that activity.
                    switch (item.getItemId()) {
                        case R.id.action_menu:
                            ((MainActivity) getActivity()).showMenu(true);
                            break;
                    }
                    return true;
                }
            });
        }

        TextView staff_already_inialized = (TextView) view.findViewById(R.id.staff_already_inialized);
        TextView staff_already_inialized1 = (TextView) view.findViewById(R.id.staff_already_inialized1);
        HFButton nextButton = (HFButton) view.findViewById(R.id.next);

        staff_already_inialized.setText(App.getUserName() + ", " + App.getLocalizedText(R.string.my_world_my_discounts_empty_you_donthave_points));
        staff_already_inialized1.setText(App.getLocalizedText(R.string.my_world_my_discounts_empty_you_donthave_points_other_quest));
        // The second hint line is made visible explicitly here. DiscountEmptyFragment never
        // touches it, so on that screen it keeps whatever visibility the shared layout gives it.
        staff_already_inialized1.setVisibility(View.VISIBLE);
        nextButton.setText(App.getLocalizedText(R.string.my_world_my_discounts_empty_activate_points));

        nextButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DiscountFragment createTeamFragment = new DiscountFragment();
                        // Points mode selects how DiscountFragment behaves, where the discount
                        // screen uses setType instead. The header text is set before the push, so
                        // it is already in place when the page is shown.
                        createTeamFragment.setPointsMode(true);
                        createTeamFragment.setHeaderText(App.getLocalizedText(R.string.my_world_my_discounts_empty_activate_points_now));
                        getListener().pushPage(createTeamFragment);
                    }
                }
        );
    }

    /**
     * Adds no behavior beyond the base class.
     */
    @Override
    public void attachPage() {
        super.attachPage();
    }
}
