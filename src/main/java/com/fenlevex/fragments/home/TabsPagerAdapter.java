/*
 * Builds three tab fragments and their localized titles. Index 0, and any index outside 0 to 2,
 * gives a home CategorySubFragment with the stored page. Index 1 gives a MyTeamFragment, and index
 * 2 gives a categories CategorySubFragment driven by a synthetic parent block that wraps the
 * stored blocks. Every fragment gets the same callback. Values from the setters are read only when
 * a fragment is built, so they must be set before that.
 */
package com.fenlevex.fragments.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.aq;
import android.support.v4.app.ay;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;

import java.util.List;

public class TabsPagerAdapter extends ay {
    /**
     * Child blocks wrapped by the synthetic block used for index 2.
     */
    private List<InfoBlock> blocks;
    private boolean hasHeader;
    private boolean showSearch;
    private boolean showMap;
    private boolean showList;
    private int columns;
    private String subtitle;
    private boolean isEditable;
    private boolean isOwnProfile;
    private InfoPageTabItem page;

    /**
     * Passed to every fragment this adapter creates.
     */
    PageFragmentListener callback;

    public TabsPagerAdapter(aq fm, PageFragmentListener callback) {
        super(fm);
        this.callback = callback;
    }

    @Override
    public Fragment a(int i) {
        TabFragment fragment;
        switch (i) {
            case 0 :
                fragment = new CategorySubFragment();
                ((CategorySubFragment) fragment).setPage( page );
                fragment.setListener( callback );
                break;
            case 1 :
                fragment = new MyTeamFragment();
                fragment.setListener( callback );
                break;
            case 2 :
                com.fenlevex.fragments.categories.CategorySubFragment fragment2 = new com.fenlevex.fragments.categories.CategorySubFragment();
                fragment2.setListener( callback );
                // Synthetic parent block: model id 1, localized title and an empty preview. Its
                // active flag is copied from the first child, or false when blocks is null or
                // empty. It becomes a type 5 row.
                InfoBlock block = new InfoBlock();
                boolean active = false;

                // isEditable controls history display and isOwnProfile controls gifts on the index
                // 2 fragment.
                fragment2.setShowHistory(isEditable);
                fragment2.setHasGifts(isOwnProfile);
                if (blocks != null) {
                    block.setSubItems( blocks );
                    if (blocks.size() > 0) {
                        active = blocks.get( 0 ).active;
                    }
                }
                block.setModelId( 1 );
                block.setActive( active );
                block.setTitle( App
                        .getLocalizedText( R.string.my_world_my_discounts ) );
                block.imagePreview = "";

                fragment2.setCategory( InfoBlockParser.createRow(
                        block, 5 ) );

                fragment2.setHasDiscountMenu(true);
                fragment2.setShowPrices(true);
                fragment2.setPosition(662);
                fragment2.setShowDiscountsTitle(true);
                fragment = fragment2;

                break;
            default :
                // Indices outside 0 to 2 fall back to the same fragment as index 0.
                fragment = new CategorySubFragment();
                ((CategorySubFragment) fragment).setPage( page );
                fragment.setListener( callback );
                break;
        }

        return fragment;
    }

    @Override
    public int b() {
        // Always three tabs, matching cases 0, 1 and 2 of the fragment switch.
        return 3;
    }

    @Override
    public CharSequence c(int position) {
        // Titles follow the same index order as the fragments; any other index reuses the index 0
        // title.
        String title;
        switch (position) {
            case 0:
                title = App.getLocalizedText(R.string.staff_page_places);
                break;
            case 1:
                title = App.getLocalizedText(R.string.filter_catalog_block_favorite);
                break;
            case 2:
                title = App.getLocalizedText(R.string.my_places);
                break;
            default:
                title = App.getLocalizedText(R.string.staff_page_places);
        }
        return title;
    }


    public void setBlocks(List<InfoBlock> blocks) {
        this.blocks = blocks;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    public void setShowList(boolean showList) {
        this.showList = showList;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public void setIsOwnProfile(boolean isOwnProfile) {
        this.isOwnProfile = isOwnProfile;
    }

    /**
     * Passed to the fragments built for index 0 and any index outside 0 to 2.
     */
    public void setPage(InfoPageTabItem page) {
        this.page = page;
    }
}
