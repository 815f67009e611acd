/*
 * Item handler for the overflow popup built by OverflowClickListener. Index 0 shows a short toast
 * with the gift button text followed by a smiley. Index 1 pushes a CategorySubFragment in
 * recently-viewed mode. Any other index falls to default and leaves the dialog open.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.dialog.ItemSelectListener;
import com.fenlevex.fragments.info_page_fragment.tabs.CategorySubFragment;

class RecentlyViewedSelectListener implements ItemSelectListener {
    final OverflowClickListener clickListener;

    RecentlyViewedSelectListener(OverflowClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void onItemSelected(Dialog dialog, Integer item) {
        switch (item.intValue()) {
            default:
                break;

            case 0:
                Toast.makeText(clickListener.fragment.getActivity(), (new StringBuilder()).append(App.getLocalizedText(R.string.gift_button_text)).append(":)").toString(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;

            case 1:
                // The arguments carry the popup label under category_name and true under
                // RECENTLY_VIEW. These keys have to match the ones CategorySubFragment reads.
                CategorySubFragment catalogSubFragment = new CategorySubFragment();
                Bundle bundle = new Bundle();
                bundle.putString("category_name", App.getLocalizedText(R.string.menu_last_catalog_object));
                bundle.putBoolean("RECENTLY_VIEW", true);
                catalogSubFragment.setArguments(bundle);
                clickListener.fragment.getListener().pushPage(catalogSubFragment);
                // In both handled cases, the dialog is dismissed only after its action.
                dialog.dismiss();
                break;
        }
    }
}
