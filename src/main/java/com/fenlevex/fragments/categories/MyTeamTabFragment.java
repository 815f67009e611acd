/*
 * Inflates a layout and embeds a LevelAvatarsFragment in its levelsAvatarsLayout frame through the
 * child fragment manager. The percent display is turned off and the listener is forwarded.
 */
package com.fenlevex.fragments.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlevex.R;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.crop.LevelAvatarsFragment;

public class MyTeamTabFragment extends TabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_my_team_tab, container, false);
        FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.levelsAvatarsLayout);

        LevelAvatarsFragment levelAvatarsFragment = new LevelAvatarsFragment();
        levelAvatarsFragment.setShowPercent(false);
        // getListener is read here, so the listener must be set on this fragment before its view
        // is created.
        levelAvatarsFragment.setListener(getListener());

        getChildFragmentManager().a().b(frameLayout.getId(), levelAvatarsFragment).c();

        return v;
    }
}
