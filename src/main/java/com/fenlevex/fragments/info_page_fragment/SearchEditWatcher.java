/*
 * Text watcher on the search field. It sends the full current text to infoPageListener after every
 * change and keeps the empty-state image and the cancel button in step with that text.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

class SearchEditWatcher implements TextWatcher {
    final InfoPageFragment fragment;

    SearchEditWatcher(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable) {
        // The text is sent on each edit, not only on submit, and the send is skipped while no
        // listener is set.
        if (fragment.infoPageListener != null) {
            fragment.infoPageListener.onResult(editable.toString());
        }
        if (fragment.searchEdit.getVisibility() == View.VISIBLE) {
            boolean flag;
            // While the field is visible, empty text shows the image and hides the cancel button,
            // and any text does the reverse. For example, "a" hides the image and shows the
            // button.
            if (editable.toString().length() == 0) {
                flag = true;
            } else {
                flag = false;
            }
            fragment.emptyImage.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            android.widget.Button imageview = fragment.cancelSearchButton;
            int j;
            if (flag) {
                j = View.INVISIBLE;
            } else {
                j = View.VISIBLE;
            }
            imageview.setVisibility(j);
        } else {
            // A hidden search field hides both helpers whatever the text is.
            fragment.emptyImage.setVisibility(View.INVISIBLE);
            fragment.cancelSearchButton.setVisibility(View.INVISIBLE);
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
