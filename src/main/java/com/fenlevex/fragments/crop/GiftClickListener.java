/*
 * Bound to the microphone button in initViews; each tap only shows a short toast of the localized
 * gift text followed by ":)" and has no other effect on the fragment.
 */
package com.fenlevex.fragments.crop;

import android.view.View;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;

class GiftClickListener implements View.OnClickListener {

    final EmojiEditFragment fragment;

    GiftClickListener(EmojiEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.getActivity(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
    }

}
