/*
 * Shows the fixed child_search messenger layout, built through newInstance, which puts the page
 * number into the arguments Bundle under "page_number".
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.R;

public class SearchChildFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_pagemessenger_child_search, container, false);
    }

    /**
     * The page number goes in through setArguments rather than a constructor, so the framework can
     * restore the Bundle when it recreates the fragment. onCreateView itself ignores the value.
     */
    public static SearchChildFragment newInstance(int pageNumber)
    {
        SearchChildFragment fragment = new SearchChildFragment();
        Bundle args = new Bundle();
        args.putInt("page_number", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }
}
