/*
 * Edit screen for an existing message: an input is filled with the message text, and both the
 * toolbar done item and the send button write the edited text back, hand the message to
 * sendListener and go back. setMessage must be called before setupViews, which reads message.text.
 * The helper listener classes in this package read and write the package-visible fields here
 * (messageInput, emojiPopup, sendButton, hasText, emojiRequested). They also call updateSmileIcon
 * and getInputText, so those fields are state shared between them.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.s;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.fenlevex.App;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.entity.Message2;
import com.fenlevex.fragments.PageContainerFragment;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.j;

public class EditMessageFragment extends PageContainerFragment
{
	Toolbar toolbar24;

	j emojiPopup;
	/**
	 * Set when the smile button is tapped while emojiPopup.b() returns false. SoftKeyboardListener
	 * consumes and clears it on its next a(int) call.
	 */
	boolean emojiRequested = false;

	public ChatSelectListener sendListener;
	ImageButton sendButton;

	EmojiconEditText messageInput;

	/**
	 * Tracks whether the input is non-empty; MessageTextWatcher updates it on every text change.
	 */
	boolean hasText = false;

	Message2 message;

	public void setSendListener(ChatSelectListener listener)
	{
		this.sendListener = listener;
	}

	@Override
	public void onPageShow()
	{
		super.onPageShow();

		AppUtils.showKeyboard(getActivity(), messageInput);
	}

    private final TextWatcher textWatcher = new MessageTextWatcher(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_messenger_edit_message, container, false);

		return view;
	}

	public void setMessage(Message2 message)
	{
		this.message = message;
	}

	@Override
	protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.setupViews(view, inflater, container, savedInstanceState);

		toolbar24 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);

		toolbar24.setTitle(App.getLocalizedText(R.string.messenger_message_edit));
		toolbar24.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		toolbar24.setNavigationOnClickListener(new NavigateBackListener(this));
		toolbar24.a(R.menu.menu_done_container);

		final MenuItem editMessageLayout = toolbar24.getMenu().findItem(R.id.action_done);

		sendButton = (ImageButton) view.findViewById(R.id.pagemessages_messageinput_send);


		messageInput = (EmojiconEditText) view.findViewById(R.id.pagemessages_messageinput);

		AppUtils.showKeyboard(getActivity(), messageInput);

		messageInput.setHint(App.getLocalizedText(R.string.pagemessages_messageinput_hint));
		// message must be non-null here, so setMessage has to run before the view is set up.
		messageInput.setText(message.text);

		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
		builder.setTitle(App.getLocalizedText(R.string.pagemessages_alert_sendtitle))
				.setMessage(App.getLocalizedText(R.string.pagemessages_alert_error_emptymessage))
                .setPositiveButton(App.getLocalizedText(R.string.alert_ok));

		// One dialog instance is shared by the done item and the send button; either one shows it
		// when the input is empty.
		final s dialog = AppUtils.buildDialog(builder.build());

        editMessageLayout.setOnMenuItemClickListener(new MenuDoneListener(this, dialog));

        sendButton.setOnClickListener(new SendClickListener(this, dialog));

		ImageButton messageSmile = (ImageButton) view.findViewById(R.id.pagemessages_messageinput_smile);

		// The popup is built on this fragment's root view, and c() is called on it before any
		// listener is registered. The smile button is passed to the listeners that switch its
		// icon.
		emojiPopup = new j(view, getActivity());
		emojiPopup.c();
        emojiPopup.a(new EmojiconClickListener(this));
        emojiPopup.a(new BackspaceListener(this));
        emojiPopup.a(new SoftKeyboardListener(this, messageSmile));
		messageSmile.setOnClickListener(new SmileClickListener(this, messageSmile));
		messageInput.setOnClickListener(new MessageInputClickListener(this, messageSmile));
		messageInput.addTextChangedListener(textWatcher);
	}

    /**
     * true shows the smile drawable and false shows the keyboard drawable. The listeners call this
     * after changing emojiPopup's state, so the icon follows the popup.
     */
    final void updateSmileIcon(ImageButton messageSmile, boolean showSmileIcon)
	{
		if (showSmileIcon)
		{
			messageSmile.setImageResource(R.drawable.smile_btn);
		}
		else
		{
			messageSmile.setImageResource(R.drawable.keyboard);
		}
	}

	@Override
	public void attachPage()
	{
		super.attachPage();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public void onDetach()
	{
		// Clears the host activity's back handler when detaching. The host is cast to
		// BaseActivity, so it must be one.
		super.onDetach();
		((BaseActivity) getActivity()).setBackHandler(null, "FragmentMessageEdit onDetach");
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

    /**
     * Returns the current input as a String. The listeners compare it with the empty string only,
     * so whitespace-only text counts as non-empty.
     */
    final String getInputText()
	{
		return messageInput.getText().toString();
	}
}
