/*
 * Gives PageContainerFragment its content: the not-connected layout, inflated fresh each time the
 * content view is requested.
 */
package com.fenlevex.fragments.notconnected;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;

public class NotConnectedFragment extends PageContainerFragment {

    View notConnectedView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded; only the layout inflated below is returned.
        super.createContentView(inflater, container, savedInstanceState);
        // With a null parent, the root layout params of this layout are not applied at inflation;
        // the caller decides how the view is attached.
        notConnectedView = View.inflate(getActivity(), R.layout.fragment_page_notconnected, null);
        return notConnectedView;
    }


}
