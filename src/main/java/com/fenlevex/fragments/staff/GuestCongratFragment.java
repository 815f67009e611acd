/*
 * Shows a congratulation page with a fixed total of 500 points, counted up on screen over one
 * second, surrounded by pluralized text and the user's name. Closing through the toolbar and
 * pressing the next button do the same thing. Each opens the MY_WORLD menu, then changes the page
 * to a discount category page built from the default hotel's info blocks. setupViews stores the
 * root view before calling setupToolbar, which reads it.
 */
package com.fenlevex.fragments.staff;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aprilapps.countingtextview.CountingTextView;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.CategorySubFragment;
import com.fenlevex.fragments.menu.MenuNavigator;

public class GuestCongratFragment extends PageContainerFragment {
    private Toolbar toolbar;
    private View rootView;


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guest_congrat, container, false);
    }

    @Override
    public void setupToolbar() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            // The title comes from infoBlock only when one is set; otherwise the toolbar keeps its
            // layout title.
            if (infoBlock != null) {
                toolbar.setTitle(infoBlock.getTitle());
            }

            toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuNavigator.openMenuFragment("MY_WORLD", true);
                    openDiscounts();
                }
            });
        }
    }


    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        this.rootView = rootView;
        setupToolbar();
        onItemCountChanged(6);
        CountingTextView balls = (CountingTextView) rootView.findViewById(R.id.balls);
        TextView guest_congrat_you_have = (TextView) rootView.findViewById(R.id.guest_congrat_you_have);
        TextView discount_congrat_text = (TextView) rootView.findViewById(R.id.discount_congrat_text);
        balls.setAnimationDuration(1000);
        balls.setFormatter(new CountingTextView.ValueFormatter() {
            // Each animated value is shown as its integer part, so 499.6 displays as 499 until the
            // count ends at 500.
            @Override
            public String a(float value) {
                return "" + (int) value;
            }
        });
        balls.setValue(500);

        Button nextButton = (Button) rootView.findViewById(R.id.next);
        nextButton.getLayoutParams().height = getToolbarHeight();

        nextButton.setText(App.getLocalizedText(R.string.pagehotelwelcome_continue));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuNavigator.openMenuFragment("MY_WORLD", true);
                openDiscounts();
            }
        });
        // The plural form is chosen for the same 500 shown by the counter, and lowercased so it
        // fits mid-sentence.
        String text = AppUtils.formatPluralText("plurals_count_bals_", 500, true);
        text = text.toLowerCase();
        guest_congrat_you_have.setText(App.getLocalizedText(R.string.discount_congrat_you_have) + " " + text + " " + App.getLocalizedText(R.string.discount_congrat_on_count));
        discount_congrat_text.setText(App.getUserName() + ", " + App.getLocalizedText(R.string.discount_congrat_you_get_max_bonus));

    }

    /**
     * Builds a root block in memory whose sub-items are the default hotel's info blocks, so
     * App.getDefaultHotel() must not be null here. The block is passed through
     * InfoBlockParser.createRow with 5 and shown through onPageChanged with both flags true.
     */
    void openDiscounts() {
        CategorySubFragment fragment = new CategorySubFragment();
        InfoBlock block = new InfoBlock();
        block.setSubItems(App.getDefaultHotel().getInfoBlocks());
        block.setModelId(1);
        block.setTitle(App.getLocalizedText(R.string.my_world_my_discounts));
        block.imagePreview = "";
        fragment.setRootItem(InfoBlockParser.createRow(block, 5));
        fragment.setShowDiscountMenu(true);
        fragment.setDiscountPage(true);
        getListener().onPageChanged(fragment, true, true);
    }


}
