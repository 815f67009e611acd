/*
 * Screen for naming a new group chat before choosing its members. The toolbar's done action takes
 * the typed name and pushes a ContactSelectFragment set up as a selectable group chat over
 * SmackService.guests. The send button only goes back a page, through getListener().onBack(). Both
 * of them show one shared alert when the input is empty. The smile button, taps on the input and
 * the emojiPopup callbacks all switch emojiPopup and the button image through updateSmileIcon.
 * emojiPending carries a deferred request from the button to one of those callbacks.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.s;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.fenlevex.App;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.crop.ContactSelectFragment;
import com.fenlevex.smack_messenger.SmackService;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.d_2;
import github.ankushsachdeva.emojicon.j;
import github.ankushsachdeva.emojicon.l;
import github.ankushsachdeva.emojicon.m;
import github.ankushsachdeva.emojicon.a.a_2;

public class NewGroupFragment extends PageContainerFragment {

    /**
     * View Elements
     */
    Toolbar toolbar25;
    private ImageButton sendButton;

    /**
     * Show the emoji popup once the soft keyboard opens,
     * only if emoji button was pressed
     */
    boolean emojiPending = false;

    EmojiconEditText messageInput;
    /**
     * Created in setupViews before any listener that uses it is registered, so every callback
     * below can reach it.
     */
    j emojiPopup;

    /**
     * A nonzero nextAnim is loaded from resources, and when it ends the keyboard is shown on
     * messageInput. The enter flag is not checked, so any transition with a resource id does this.
     * A zero id falls back to super and makes no keyboard call.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Log.d("mylog", "ONCREATE ANIMATION transit "+transit+" enter "+enter+ "nextanim "+nextAnim);
        Animation animation = null;
        if (nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.d("mylog", "Animation started.");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.d("mylog", "Animation ended.");
                    AppUtils.showKeyboard(getActivity(), messageInput);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Log.d("mylog", "Animation repeating.");
                }
            });

        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messenger_new_group, container, false);
    }

    /**
     * Every listener set up here closes over views found in this method, so the layout must
     * contain toolbar_actionbar and the input, send and smile ids.
     */
    @Override
    protected void setupViews(final View mainContentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(mainContentView, inflater, container, savedInstanceState);

        toolbar25 = (Toolbar) mainContentView.findViewById(R.id.toolbar_actionbar);
        toolbar25.setTitle(App.getLocalizedText(R.string.messenger_menu_new_group));
        toolbar25.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar25.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchBack();
            }
        });
        toolbar25.a(R.menu.menu_done_container);
        MenuItem menuItem = toolbar25.getMenu().findItem(R.id.action_done);


        sendButton = (ImageButton) mainContentView.findViewById(R.id.pagemessages_messageinput_send);

        messageInput = (EmojiconEditText) mainContentView.findViewById(R.id.pagemessages_messageinput);
        messageInput.setHint(App.getLocalizedText(R.string.messenger_new_group_edit_hint));

        // The dialog is built once and shared by the done action and the send button, so each
        // empty submit shows it again rather than building a new one.
        final s dialog;
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
        alertDialogBuilder.setTitle(App.getLocalizedText(R.string.pagemessages_alert_sendtitle))
                .setMessage(App.getLocalizedText(R.string.pagemessages_alert_error_emptymessage))
                .setPositiveButton(App.getLocalizedText(R.string.alert_ok));

        dialog = AppUtils.buildDialog(alertDialogBuilder.build());

        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the exact empty string counts as empty. getMessageText does not trim, so "
                // " passes and becomes a group name of two spaces.
                if ("".equals(getMessageText())) {
                    dialog.show();
                    return true;
                }

                final String message = getMessageText();

                // The picker gets the typed text as its group name, the SmackService.guests
                // contacts and selection turned on, and is then pushed through the page listener.
                ContactSelectFragment pf = new ContactSelectFragment();
                pf.setButtonText("Создать");
                pf.setGroupChat(true);
                pf.setGroupName(message);
                pf.setContacts(SmackService.guests);
                pf.setSelectable(true);
                getListener().pushPage(pf);


                return true;
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("".equals(getMessageText())) {
                    dialog.show();
                    return;
                }

                // Non-empty text only leads back a page; the text is not passed on from here.
                getListener().onBack();

            }
        });


        final ImageButton button = (ImageButton) mainContentView.findViewById(R.id.pagemessages_messageinput_smile);

        emojiPopup = new j(mainContentView, getActivity());
        emojiPopup.c();


        emojiPopup.a(new d_2() {

            @Override
            public void a(a_2 emojicon) {
                // Whatever emojicon.a() returns is appended to the end of the text, not inserted
                // at the cursor.
                messageInput.append(emojicon.a());
            }
        });
        // Set on backspace click listener
        emojiPopup.a(new l() {

            @Override
            public void a(View v) {
                // Action 0 is ACTION_DOWN, so a single down event for KEYCODE_DEL reaches the
                // input, with no matching up event.
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                messageInput.dispatchKeyEvent(event);
            }
        });

        emojiPopup.a(new m() {
            @Override
            public void a(int keyBoardHeight) {
                // emojiPending makes this a one-shot step. It calls a() only when the smile button
                // asked for it and the popup is not already showing, and it clears the flag in
                // both cases.
                if (emojiPending) {
                    if (!emojiPopup.isShowing()) {
                        emojiPopup.a();
                    }
                    emojiPending = false;
                }
            }

            @Override
            public void a() {
                // Dismisses a showing popup and restores the smile image; otherwise it does
                // nothing.
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                    updateSmileIcon(button, true);
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When b() is true, the button toggles emojiPopup directly. Otherwise it opens the
                // keyboard and sets emojiPending, so the int callback calls a() later. Example: a
                // first tap with b() false sets the keyboard image and the flag, and that callback
                // then calls a() and clears the flag.
                if (emojiPopup.b()) {
                    if (!emojiPopup.isShowing()) {
                        emojiPopup.a();
                        updateSmileIcon(button, false);
                    } else {
                        emojiPopup.dismiss();
                        updateSmileIcon(button, true);
                    }
                } else {
                    updateSmileIcon(button, false);
                    AppUtils.showKeyboard(getActivity(), messageInput);
                    emojiPending = true;
                }
            }
        });

        // Tapping the input closes a showing popup and resets the image, which keeps the button in
        // step with the popup state.
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                    updateSmileIcon(button, true);
                }
            }
        });
    }

    /**
     * true sets smile_btn and false sets keyboard. Callers pass false when the popup is opened or
     * requested, and true after it is dismissed.
     */
    final void updateSmileIcon(ImageButton button, boolean smilesShown) {
        if (smilesShown) {
            button.setImageResource(R.drawable.smile_btn);
        } else {
            button.setImageResource(R.drawable.keyboard);
        }
    }

    @Override
    public void attachPage() {
        super.attachPage();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Clears the activity's back handler after detaching. The cast assumes the host is a
     * BaseActivity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((BaseActivity)getActivity()).setBackHandler(null, "FragmenNewGroup onDetach");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Returns the raw text without trimming. Both emptiness checks and the group name use this
     * value.
     */
    final String getMessageText() {
        return messageInput.getText().toString();
    }
}
