/*
 * Builds a placeholder tab page: a full-size frame holding one centred text view labelled with the
 * page's one-based position, which is read back from the argument bundle that newInstance fills.
 */
package com.fenlevex.fragments.profile;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlevex.fragments.TabFragment;

public class CardFragment extends TabFragment {

    /**
     * Create instances through this factory: onCreate reads the "position" argument and expects
     * the argument bundle to exist.
     */
    public static CardFragment newInstance(int position) {
        CardFragment f = new CardFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("position", position);
        f.setArguments(bdl);
        return f;
    }


    private int position;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout parent = new FrameLayout(getActivity());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(layoutParams);

        // Converts 8 dp to pixels for the current screen density; at density 2.0 this gives 16 px,
        // used for all four margins.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        final TextView textView = new TextView(getActivity());

        layoutParams.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams( layoutParams );

        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        // Position is zero-based, so position 0 is labelled "CARD 1".
        textView.setText("CARD " + (position + 1));

        parent.addView(textView);
        return parent;

    }
}
