/*
 * Shows the fixed child_me messenger layout. newInstance is the factory, and it stores the page
 * number in the arguments Bundle under "page_number".
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.R;

public class MeChildFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_pagemessenger_child_me, container, false);
    }

    /**
     * onCreateView does not read page_number, so the value only travels in the arguments Bundle.
     */
    public static MeChildFragment newInstance(int pageNumber)
    {
        MeChildFragment fragment = new MeChildFragment();
        Bundle args = new Bundle();
        args.putInt("page_number", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }
}
