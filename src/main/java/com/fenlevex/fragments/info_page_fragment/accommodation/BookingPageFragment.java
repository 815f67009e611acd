/*
 * Shows a booking page with a toolbar that opens the navigation drawer and a room reservation
 * child fragment as its body. setupViews stores the root view before calling setupToolbar, which
 * reads it.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;

public class BookingPageFragment extends PageContainerFragment {

    /**
     * Set only in setupViews; setupToolbar needs it non-null.
     */
    private View rootView;
    private Toolbar toolbar15;
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_booking, container, false);
    }
    @Override
    public void setupToolbar() {
        toolbar15 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar15 != null) {
            // Without infoBlock the toolbar keeps its layout title.
            if (infoBlock != null) toolbar15.setTitle(infoBlock.getTitle());
            toolbar15.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            // Casts the host to MainActivity, so this page must live in that activity.
            toolbar15.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity)getActivity()).showNavigationDrawer(true);
                }
            });
        }
    }
    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        // Must come before setupToolbar, which looks the toolbar up in this view.
        this.rootView = rootView;
        setupToolbar();
        RoomReservationFragment roomFragment = new RoomReservationFragment();
        // Passes this page's listener on, so the child's events reach the same receiver.
        roomFragment.setListener(getListener());
        // Uses the child fragment manager, so the room fragment's lifecycle follows this page.
        getChildFragmentManager().beginTransaction().
                b(R.id.pagefragment_container_for_onetab, roomFragment).c();
    }
}
