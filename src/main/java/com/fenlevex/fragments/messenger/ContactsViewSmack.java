/*
 * Shows the messenger's contact list in a RecyclerView inside a parent MessengerFragment and keeps
 * it current. A ContactsAdapter created once in onCreate backs the list and takes the parent as
 * its presenter. The adapter is refreshed on every resume and whenever a
 * SmackService.GET_MESSAGE_ACTION broadcast arrives. Search text from the parent reaches the
 * adapter's filter through a TextListener registered per view. The fragment must be a child of
 * MessengerFragment, because the parent is cast to that type in onCreate, onCreateView and
 * onDestroyView.
 */
package com.fenlevex.fragments.messenger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.R;
import com.fenlevex.fragments.messenger.adapter.ContactsAdapter;
import com.fenlevex.smack_messenger.SmackService;

public class ContactsViewSmack extends Fragment {
    public static final String TAG = ContactsViewSmack.class.getSimpleName();

    BroadcastReceiver receiver;
    ContactsAdapter adapter;

    /**
     * Passes each query change from the parent to the adapter's contact filter. onCreateView adds
     * this listener to the parent and onDestroyView removes it, so there is one registration per
     * view.
     */
    TextListener listener = new TextListener() {
        @Override
        public void onQueryChanged(String query) {
            adapter.filterContacts(query);
        }
    };

    // region Constructors
    public static ContactsViewSmack newInstance() {
        return new ContactsViewSmack();
    }
    // endregion


    // region Life cycle
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A new receiver is created on each attach and unregistered in onDetach, so registrations
        // don't pile up across reattachments. The null check skips broadcasts that arrive before
        // onCreate has created the adapter.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (adapter != null)
                    adapter.refresh();
            }
        };
        getActivity().registerReceiver(receiver, new IntentFilter(SmackService.GET_MESSAGE_ACTION));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null)
            adapter.refresh();

        Log.d("mylog16", "ONRESUME CONTACTSSFRAGMENT");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MessengerFragment) this.getParentFragment()).removeListener(listener);
    }
    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check keeps a single adapter, with its data and presenter, for the fragment's
        // whole life instead of one per view.
        if (adapter == null) {
            adapter = new ContactsAdapter(getActivity());
            adapter.setPresenter((MessengerFragment) this.getParentFragment());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messenger_contacts_list, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(false);

        SmootScroolLyoutManager lyoutManager = new SmootScroolLyoutManager(getContext());
        lyoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lyoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter receives the new RecyclerView and layout manager each time the view is
        // created.
        adapter.setRecyclerView(recyclerView);
        adapter.setLayoutManager(lyoutManager);

        ((MessengerFragment) this.getParentFragment()).addListener(listener);
        return view;
    }


    // region SmootScroolLyoutManager
    public class SmootScroolLyoutManager extends LinearLayoutManager {
        private Context context;

        public SmootScroolLyoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // Each smooth scroll uses a fresh scroller with its own speed.
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // The direction toward the target comes from this layout manager.
                    return SmootScroolLyoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // This is milliseconds per pixel. At 480 dpi it is about 0.21 ms, so a
                    // 1000-pixel scroll takes roughly 208 ms.
                    return 100f / displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

    }
    // endregion

}
