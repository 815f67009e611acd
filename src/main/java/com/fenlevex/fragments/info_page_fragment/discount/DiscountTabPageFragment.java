/*
 * Hosts a discount tab page: it inflates the multi-use page layout and builds a
 * DiscountTabFragment. It hands that child this page's listener, info block, title, floating menu,
 * the open flag and a LevelAvatarsFragment made in onCreate, then puts it in the childFrameLayout
 * container. setOpen only matters if it is called before setupViews, which copies the flag into
 * the child.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.crop.LevelAvatarsFragment;

public class DiscountTabPageFragment extends PageContainerFragment {

    LevelAvatarsFragment fragmentState;
    private boolean open;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per onCreate, so every DiscountTabFragment built by setupViews while this
        // fragment lives shares this instance.
        fragmentState = new LevelAvatarsFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // False makes inflate return the layout root instead of attaching it to parent here.
        return inflater.inflate(R.layout.fragment_page_multiuse, parent, false);
    }

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, parent, savedInstanceState);
        setupToolbar();

        FrameLayout childFrameLayout = (FrameLayout) rootView.findViewById(R.id.childFrameLayout);

        DiscountTabFragment discountTabFragment = new DiscountTabFragment();
        discountTabFragment.setListener(this.getListener());
        discountTabFragment.setLevelAvatarsFragment(fragmentState);
        // The child gets the value open has at this moment; later setOpen calls do not reach it.
        discountTabFragment.setDiscountEnabled(open);
        discountTabFragment.setFloatingMenu((FloatingActionMenu) rootView.findViewById(R.id.menu));

        Log.d("mylog657"," MyDiscountTabPageFragmen getPageInfoBlock()="+getInfoBlock());

        discountTabFragment.setInfoBlock(getInfoBlock());
        discountTabFragment.setTabTitle(getTitle());

        getChildFragmentManager().a()
                .b(childFrameLayout.getId(), discountTabFragment)
                .c();
    }

    public void setOpen(boolean val) {
        this.open = val;
    }
}
