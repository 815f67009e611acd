/*
 * Page that hosts one SettingsScreen. newInstance attaches the screen and pushes the page through
 * the listener. setupViews adds a toolbar with back and menu actions, gives the screen the page
 * listener and places it in the settings holder. Attach, detach and back events reach the screen's
 * onShow and onHide, but only once it has built its preferences. On pause it captures an image of
 * its view, and when the view is destroyed it sets that image as the root background.
 */
package com.fenlevex.fragments.settings;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.PageFragmentListener;

public class PreferenceScreenFragment extends PageContainerFragment {
    /**
     * Must be set before setupViews runs. A null screen makes setupViews log an error and leaves
     * the holder empty.
     */
    private SettingsScreen screen;

    private Toolbar toolbar40;

    private Bitmap snapshot = null;
    private View rootView;

    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {}
    };

    public static PreferenceScreenFragment newInstance(SettingsScreen screen, PageFragmentListener listener) {
        PreferenceScreenFragment fragment = new PreferenceScreenFragment();
        fragment.setScreen(screen);
        // Pushing happens here, so newInstance both creates and shows the page. A null listener
        // throws NullPointerException.
        listener.pushPage(fragment);
        return fragment;
    }

    public void setScreen(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.settings_holder, null);
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        rootView = view;

        toolbar40 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        if (toolbar40 != null) {
            toolbar40.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar40.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchBack();
                }
            });

            toolbar40.a(R.menu.menu_preference_page_fragment);
            toolbar40.getMenu().findItem(R.id.action_menu).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    ((MainActivity) getActivity()).openDrawer(true);
                    // Returning false leaves the item unconsumed, so normal menu handling still
                    // runs.
                    return false;
                }
            });
        }

        try {
            // Any failure from here on is logged under this class's simple name instead of being
            // thrown, which leaves the page without its settings.
            screen.setNavigator(getListener());

            getChildFragmentManager().a().b(R.id.settings_holder, screen).b();

            view.findViewById(R.id.content_frame).setOnClickListener(contentClickListener);
            String title = screen.getTitle();
            if (title != null) {
                setTitleText(title);
            }
            // The toolbar gets the title even when it is null, while setTitleText is called only
            // with a non-null title.
            if (toolbar40 != null) {
                toolbar40.setTitle(title);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error while creating preference screen", e);
        }
    }

    @Override
    public void attachPage() {
        super.attachPage();
        // built turns true only after buildPreferences in SettingsScreen.onCreate, so a screen
        // gets no onShow or onHide from this page before its preferences exist.
        if (screen != null && screen.built) screen.onShow();
    }

    @Override
    public void onPageDetached() {
        super.onPageDetached();
        if (screen != null && screen.built) screen.onHide();
    }


    @Override
    public void onPause() {
        super.onPause();

        try {
            // The image is kept until onDestroyView uses it. A failed capture is printed and
            // leaves the earlier value in place.
            snapshot = AppUtils.captureViewBitmap(getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            BitmapDrawable bmd = new BitmapDrawable(snapshot);
            rootView.setBackgroundDrawable(bmd);
            // Dropping the field leaves the background drawable as the only holder of the bitmap
            // in this class.
            snapshot = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispatchBack() {
        super.dispatchBack();
        // Back also hides a built screen, after the superclass has handled the back step.
        if (screen != null && screen.built) screen.onHide();
    }
}
