/*
 * Top-level settings page. It shows a localized title and wires the toolbar's navigation icon to
 * open the drawer. It then places a SettingsMenuFragment in the content frame, with this page's
 * listener as its navigator, so the menu's entries can push further pages.
 */
package com.fenlevex.fragments.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;

public class MainSettingsFragment extends PageContainerFragment {

    Toolbar toolbar39;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_settings, container, false);

        return v;
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);
        setTitleText(App.getLocalizedText(R.string.pagefragment_settings_title));

        // An empty listener still makes the frame clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        view.findViewById(R.id.content_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        toolbar39 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        // The layout may lack a toolbar. In that case only setTitleText shows the title.
        if (toolbar39!=null) {
            toolbar39.setTitle(App.getLocalizedText(R.string.pagefragment_settings_title));
            toolbar39.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            toolbar39.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).openDrawer(true);
                }
            });
        }


        SettingsMenuFragment fragment = new SettingsMenuFragment();
        // The navigator has to be in place before the menu receives clicks, because each menu
        // handler passes it on to push a page.
        fragment.setNavigator(getListener());
        getFragmentManager().a().b(R.id.content_frame, fragment).b();
    }
}
