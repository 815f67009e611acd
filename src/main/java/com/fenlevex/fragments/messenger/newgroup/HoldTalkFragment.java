/*
 * Inflates the hold-talk panel that AddAttachClickListener swaps into the chat input frame. It
 * keeps the timer label in timerText and gives the microphone row the shared
 * App.attachClickListener handling.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;

public class HoldTalkFragment extends Fragment
{
	/**
	 * Assigned in onCreateView, so it is null until the view has been created.
	 */
	TextView timerText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.messenger_chatview_add_hold_talk, container, false);

		HoldTalkClickListener onClickListener = new HoldTalkClickListener(this);

		timerText = (TextView) rootView.findViewById(R.id.messenger_hold_talk_timer);

		ImageView saveBtn = (ImageView) rootView.findViewById(R.id.messenger_hold_talk_save);
		ImageView deleteBtn = (ImageView) rootView.findViewById(R.id.messenger_hold_talk_trash);
		ImageView pauseBtn = (ImageView) rootView.findViewById(R.id.messenger_hold_talk_pause);
		LinearLayout microphone_layout = (LinearLayout) rootView.findViewById(R.id.messenger_hold_talk_microphone_layout);

		// In this method, only the microphone row receives a click handler.
		App.attachClickListener(microphone_layout);

		return rootView;
	}
}
