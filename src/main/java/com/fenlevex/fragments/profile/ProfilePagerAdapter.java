/*
 * Supplies the profile pager's pages: position 0 is a ProfileQuizFragment built from the host's
 * listener, loaded profile and handler6, any other position a CardFragment. The title list has one
 * entry, so getCount is 1 and only the questionnaire page is listed. Tab info pairs each title
 * with a count string that the questionnaire updates through its callback.
 */
package com.fenlevex.fragments.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ay;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.PagerTabProvider;

import java.util.HashMap;

class ProfilePagerAdapter extends ay implements PagerTabProvider {
    private final ProfileFragment profileFragment;

    String[] titles = {
            App.getLocalizedText(R.string.page_profile_anketa)
    };

    /**
     * Parallel to titles; getPageInfo indexes both, so they must keep the same length.
     */
    String[] counts = {
            "0"
    };

    public ProfilePagerAdapter(ProfileFragment profileFragment, FragmentManager fm) {
        super(fm);
        this.profileFragment = profileFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ProfileQuizFragment.newInstance(profileFragment.getListener(), profileFragment.profile, profileFragment.handler6,
                    new ResultCallback<String>() {
                        @Override
                        public void onResult(String result) {

                            // Stores the count for later getPageInfo calls and, when the strip
                            // exists, writes it into tab 0 at once.
                            counts[0] = result;
                            if (profileFragment.tabStrip != null) {
                                profileFragment.tabStrip.setTabText(0, result);

                            }
                        }
                    });
        } else {
            return CardFragment.newInstance(position);
        }

    }


    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles[position];
    }

    @Override
    public HashMap<String, Object> getPageInfo(int position) {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("count", counts[position]);
        info.put("name", titles[position]);
        return info;
    }

}
