/*
 * Lists the user's chats from App.chatStore in a RecyclerView and keeps the list filtered by the
 * current search text. The adapter is built in onCreate and refilled by filterChats at four
 * points: on create, on resume, on each search change from the parent MessengerFragment through
 * SearchQueryListener, and on each roster-change broadcast through ChatsReceiver. ChatsReceiver is
 * registered in onAttach and unregistered in onDetach. Taps on rows go to ChatItemClickListener.
 */
package com.fenlevex.fragments.messenger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.entity.Chat;
import com.fenlevex.fragments.messenger.adapter.ChatListAdapter;
import com.fenlevex.fragments.messenger.touch.RecyclerTouchListener;
import com.fenlevex.smack_messenger.SmackService;

import java.util.ArrayList;
import java.util.List;

public class ChatsFragment extends Fragment {
    /**
     * Last search text, kept so ChatsReceiver can reapply it after a roster change; null until the
     * first search change arrives.
     */
    String query;
    public ChatListAdapter adapter;
    BroadcastReceiver chatsReceiver;
    TextListener queryListener = new SearchQueryListener(this);
    public ChatsFragment() {
    }

    public static ChatsFragment newInstance() {
        ChatsFragment fragment = new ChatsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered before onCreate builds the adapter, so a broadcast can reach filterChats
        // while the adapter is still null, hence its null check.
        chatsReceiver = new ChatsReceiver(ChatsFragment.this);
        getActivity().registerReceiver(chatsReceiver, new IntentFilter(
                SmackService.NOTIFY_CHAT_ROSTER_CHANGE_ACTION));
    }
    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(chatsReceiver);
    }

    @Override

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("mylog16", "ONRESUME CHATSFRAGMENT");
        // Passes null, which shows every chat even when a search query is stored in query.
        filterChats(null);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ChatListAdapter(getActivity());
        filterChats(null);
    }

    /**
     * Reads all chats from the store on every call. It gives the adapter all of them for a null or
     * empty query, or else only those whose lowercased display name contains the query as given.
     * Example: query "an" keeps "Anna" and "Ivan" and drops "Bob".
     */
    public void filterChats(String query) {
        List<Chat> chats = App.chatStore.getChats();
        if (adapter != null) {
            if (query == null || "".equals(query))
                adapter.updateList(chats, query);
            else {
                List<Chat> filteredChats = new ArrayList<>();
                for (int i = 0; i < chats.size(); i++) {
                    if (chats.get(i).getUser().getDisplayName().toLowerCase().contains(query))
                        filteredChats.add(chats.get(i));
                }
                adapter.updateList(filteredChats, query);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messenger_chats_list, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.a(new RecyclerTouchListener(getActivity(), new ChatItemClickListener(ChatsFragment.this)));
        ((MessengerFragment) getParentFragment()).addListener(queryListener);
        return view;
    }
}
