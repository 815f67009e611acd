/*
 * Lets the reviews tab switch the host page's toolbar between its normal state and an edit state
 * with a send action. Both methods act on views held by the host fragment.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.fragments.info_page_fragment.reviews.ReviewsActions;

class ToolbarStateListener implements ReviewsActions{
    final InfoPagerAdapter outer;

    ToolbarStateListener(InfoPagerAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void setHeaderVisible(boolean visible, boolean editMode) {
        // searchButton is a static field of InfoPageFragment, while the other views belong to this
        // host; the done layout and empty image appear only in edit mode, the title only outside
        // it.
        InfoPageFragment.searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        outer.host.doneLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        outer.host.emptyImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
        outer.host.titleView.setVisibility(!editMode ? View.VISIBLE : View.GONE);
        if(!editMode)
            AppUtils.hideKeyboard(outer.host.getActivity());
    }

    @Override
    public void setRightAction(boolean isEdit, View.OnClickListener listener) {
        // Edit mode swaps the toolbar menu for the done menu, and the back arrow only hides the
        // keyboard. The done item gets a custom action view carrying the localized send text and
        // the caller's listener. findItem must find action_done in that menu.
        if(isEdit){
            outer.host.toolbar.setTitle("");
            outer.host.toolbar.getMenu().clear();
            outer.host.toolbar.inflateMenu(R.menu.menu_done_container);
            outer.host.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            outer.host.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
            MenuItem item = outer.host.toolbar.getMenu().findItem(R.id.action_done);
            item.setActionView(R.layout.menu_done_container);
            View container = item.getActionView();
            if(container!=null){
                TextView text = (TextView) container.findViewById(R.id.menu_action_done);
                text.setText(App.getLocalizedText(R.string.pagemessages_messageinput_send));
                if(listener!=null) {
                    container.setOnClickListener(listener);
                }
            }
        } else {
            // Leaving edit mode restores the toolbar through the host's own setup, using its root
            // view and menu mode.
            outer.host.setupToolbar(outer.host.rootView, outer.host.isMenuMode);
        }
    }
}
