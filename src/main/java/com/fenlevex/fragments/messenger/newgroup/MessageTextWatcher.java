/*
 * Watches the edit input. onTextChanged keeps the fragment's hasText flag in step with whether the
 * text is empty. afterTextChanged shows the send button for non-empty text and sets it to GONE
 * otherwise, which also removes it from layout.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MessageTextWatcher implements TextWatcher
{
    final EditMessageFragment fragment;

    MessageTextWatcher(EditMessageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (s.length() > 0)
        {
            if (!fragment.hasText)
            {
                fragment.hasText = true;
            }
        }
        else if (fragment.hasText)
        {
            fragment.hasText = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // A null editable counts as empty, so the send button is hidden.
        String text = editable != null ? editable.toString() : "";

        if (text.length() > 0)
        {
            fragment.sendButton.setVisibility(View.VISIBLE);
        }
        else
        {
            fragment.sendButton.setVisibility(View.GONE);
        }
    }
}
