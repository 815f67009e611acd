/*
 * Shows the user's incoming messages in a RecyclerView. createContentView inflates the layout into
 * rootView, which setupToolbar then uses. setupViews builds the adapter before calling
 * inflateContent, so the background LoadTask finds it. inflateContent sends a MessagesRequest
 * whose ReloadCallback fills the adapter. It runs again whenever the receiver registered in
 * onCreate for "ACTION_UPDATE_MESS" fires, until onDestroy unregisters it.
 */
package com.fenlevex.fragments.messages;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.MessagesRequest;
import com.fenlevex.fragments.PageContainerFragment;

public class MessagesFragment extends PageContainerFragment {


    View rootView;
    MessagesAdapter adapter;
    Toolbar toolbar7;
    BroadcastReceiver receiver;

    public void inflateContent() {
        // Each call starts a fresh request, and its results replace the adapter's lists through
        // ReloadCallback and LoadTask.
        MessagesRequest messagesRequest = new MessagesRequest(true);
        messagesRequest.setCallback(new ReloadCallback(this));
        App.getApiClient().execute(messagesRequest);
    }

    @Override
    public void setupToolbar() {
        toolbar7 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        // Layouts without this toolbar skip the title, navigation and menu setup.
        if (toolbar7 != null) {
            toolbar7.setTitle(App.getLocalizedText(R.string.my_world_my_messages_income));
            toolbar7.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar7.setNavigationOnClickListener(new BackClickListener(this));
            // MenuItemListener reacts only to action_back_menu from this menu.
            toolbar7.inflateMenu(R.menu.menu_infos_page_fragment);
            toolbar7.setOnMenuItemClickListener(new MenuItemListener(this));
        }
    }

    @Override
    protected void setupViews(View root, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        super.setupViews(root, inflater, container, savedInstanceState);

        setupToolbar();

        RecyclerView list = (RecyclerView) root.findViewById(R.id.lv_main);
        list.setHasFixedSize(false);
        final LinearLayoutManager layout = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layout);


        // Created before inflateContent, because LoadTask drops results while the adapter is null.
        adapter = new MessagesAdapter(getActivity());

        list.setAdapter(adapter);

        inflateContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new UpdateReceiver(this);
        // Registered with the activity, so onDestroy must unregister it from that same activity.
        getActivity().registerReceiver(receiver, new IntentFilter("ACTION_UPDATE_MESS"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // The base result is not used; this fragment returns its own layout instead and keeps it
        // in rootView.
        super.createContentView(inflater, container, savedInstanceState);

        rootView = View.inflate(getActivity(), R.layout.fragment_my_messages, null);
        return rootView;
    }
}
