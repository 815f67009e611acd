/*
 * Toggles the profile's two follow views: tapping the following view shows the follow view and
 * hides itself, and tapping the follow view does the reverse, so one of them stays visible.
 */
package com.fenlevex.fragments.profile;

import android.view.View;

import com.fenlevex.R;

class FollowSwitchListener implements View.OnClickListener {
    final ProfileQuizFragment fragment;

    FollowSwitchListener(ProfileQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id change nothing.
        if (v.getId() == R.id.profile_following_layout) {
            fragment.followLayout.setVisibility(View.VISIBLE);
            fragment.followingLayout.setVisibility(View.GONE);

        } else if (v.getId() == R.id.profile_follow_layout) {
            fragment.followLayout.setVisibility(View.GONE);
            fragment.followingLayout.setVisibility(View.VISIBLE);
        }
    }
}
