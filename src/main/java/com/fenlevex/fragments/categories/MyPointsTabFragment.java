/*
 * Builds a CategoryTabFragment set to show prices and discounts in compact form, with variant "3",
 * and hands it a list of tab items. The list holds one fixed item followed by one row per info
 * block of the default hotel. The child is then placed into the layout's frame through the child
 * fragment manager. The listener is copied from this fragment, so it must be set before the view
 * is created.
 */
package com.fenlevex.fragments.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.CategoryTabFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;

import java.util.ArrayList;

public class MyPointsTabFragment extends TabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_my_points_tab, container, false);
        FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.my_points_tab_framelayout);

        CategoryTabFragment categoryTabFragment = new CategoryTabFragment();
        categoryTabFragment.setListener(getListener());
        categoryTabFragment.setShowPrices(true);
        categoryTabFragment.setShowDiscounts(true);
        categoryTabFragment.setVariant("3");
        categoryTabFragment.setCompact(true);

        ArrayList<InfoPageTabItem> categories = new ArrayList<>();
        // This fixed item always comes first, even when the loop below adds nothing.
        categories.add(new InfoPageTabItem(3, 550));

        // Any exception while reading the hotel's blocks is only printed. For example, if
        // getDefaultHotel returns null the loop throws at once, and the list keeps only the fixed
        // item; rows added before a later failure stay.
        try {
            // The hotel and its block list are fetched again on each pass and each read, not
            // cached.
            for (int i = 0; i < App.getDefaultHotel().getInfoBlocks().size(); i++) {
                InfoBlock block = App.getDefaultHotel().getInfoBlocks().get(i);
                InfoPageTabItem category = InfoBlockParser.createRow(block, 5);
                categories.add(category);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        categoryTabFragment.setCategories(categories);
        getChildFragmentManager().a().b(frameLayout.getId(), categoryTabFragment).c();


        return v;
    }




}
