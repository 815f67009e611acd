/*
 * Page that shows a titled checkbox list. Its setters collect a title, prefix, keys, titles, icon
 * and category. setupViews copies these into a new PreferenceListFragment placed in the settings
 * holder, beside a toolbar with a back arrow and a drawer menu item. Values set after setupViews
 * has run never reach the list.
 */
package com.fenlevex.fragments.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;

public class SettingsDetailFragment extends PageContainerFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return View.inflate(getActivity(), R.layout.settings_holder, null);
    }

    private String title;

    private String prefix;
    private String[] keys;
    private String[] titles;
    private int icon;
    private String category;

    private Toolbar toolbar38;


    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        // There is no null check here, so the layout must contain toolbar_actionbar or this line
        // throws NullPointerException.
        toolbar38 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        toolbar38.setTitle(title);
        toolbar38.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar38.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });
        toolbar38.a(R.menu.menu_request_and_claims);
        toolbar38.getMenu().findItem(R.id.action_menu).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ((MainActivity) getActivity()).openDrawer(true);
                return false;
            }
        });

        // The list fragment receives the same array references, so later changes to these arrays
        // are visible to it as well.
        PreferenceListFragment fr = new PreferenceListFragment();
        fr.setTitle(title);
        fr.setPrefix(prefix);
        fr.setKeys(keys);

        fr.setTitles(titles);
        fr.setCategory(category);
        fr.setIcon(icon);

        getChildFragmentManager().a().b(R.id.settings_holder, fr).b();

        setTitleText(title);


        // An empty listener makes the frame clickable, so taps on it are consumed instead of
        // passing through.
        view.findViewById(R.id.content_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void setTitle2(String title) {
        this.title = title;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setIcon(int id) {
        this.icon = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
