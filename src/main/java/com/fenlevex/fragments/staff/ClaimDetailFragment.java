/*
 * The toolbar shows the info block's title, the body shows the block's text, and each sub-item
 * gets a button; pressing it opens a new ClaimDetailFragment for that sub-item, so the tree of
 * blocks is walked one level per page.
 */
package com.fenlevex.fragments.staff;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;

// A staff claim block (RequestClaimsFragment, buttons 9 and 10): its text, and a button for each sub-item
// that opens that sub-item the same way.
public class ClaimDetailFragment extends PageContainerFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_ad_claims, container, false);
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        // getInfoBlock() has to be set before the view is built; the title, the text and the
        // sub-items all come from it.
        toolbar.setTitle(getInfoBlock().getTitle());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });
        LinearLayout mainView = (LinearLayout) view.findViewById(R.id.request_main_linear_layout);
        mainView.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getActivity());
        text.setText(getInfoBlock().getText());
        mainView.addView(text);
        // Without sub-items the page keeps only the text; the early return skips the loop, which
        // would fail on null.
        if (getInfoBlock().getSubItems() == null) return;
        // subItem is final because the anonymous listener captures it, so each button keeps its
        // own block.
        for (final InfoBlock subItem : getInfoBlock().getSubItems()) {
            View row = View.inflate(getActivity(), R.layout.row_request_and_claims, null);
            Button button = (Button) row.findViewById(R.id.btn_add_review);
            button.setText(subItem.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClaimDetailFragment fragment = new ClaimDetailFragment();
                    fragment.setInfoBlock(subItem);
                    // The child page is opened through openFragment, and the back arrow leaves it
                    // through dispatchBack.
                    getListener().openFragment(fragment);
                }
            });
            mainView.addView(row);
        }
    }
}
