/*
 * Runs on each tap of the fragment's editText. It gives the field focus, closes emojiPopup if it
 * is showing and swaps the button back to the smile icon, and asks for the soft keyboard when the
 * input method manager reports no text input. It then reports a layout height to heightListener.
 */
package com.fenlevex.fragments.crop;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fenlevex.App;

class EmojiEditClickListener implements View.OnClickListener{

    final EmojiEditFragment fragment;
    final ImageButton button;
    final LinearLayout layout;

    EmojiEditClickListener(EmojiEditFragment fragment, ImageButton button, LinearLayout layout) {
        this.fragment = fragment;
        this.button = button;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        fragment.editText.requestFocus();
        fragment.editText.invalidate();
        if (fragment.emojiPopup.isShowing()) {
            fragment.emojiPopup.dismiss();
            fragment.updateEmojiIcon(button,true);
        }
        InputMethodManager ims = (InputMethodManager) App.getInstance2().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!ims.isAcceptingText()) {
            ims.showSoftInput(fragment.editText, InputMethodManager.SHOW_IMPLICIT);
        }
        Log.d("edittext", "scroolTObottom onClick");
        if (fragment.heightListener != null) {
            // layout is the divider8 LinearLayout passed in by initViews, so the reported height
            // is that view's and not the edit box's; nothing is reported while no HeightListener
            // is set.
            fragment.heightListener.onHeightChanged(layout.getHeight());
        }
    }
}
