/*
 * Tab page that inflates fragment_map_composit_tab with no parent and returns it; it holds no
 * data.
 */
package com.fenlevex.fragments.staff.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.R;
import com.fenlevex.fragments.TabFragment;

public class HistoryTabFragment extends TabFragment {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A null root means the layout root's layout parameters are not applied at inflation.
        view = View.inflate(getActivity(), R.layout.fragment_map_composit_tab, null);
        return view;
    }
}
