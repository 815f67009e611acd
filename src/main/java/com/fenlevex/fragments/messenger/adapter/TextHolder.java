/*
 * Holds the single text view of a plain row, looked up once by the text id.
 */
package com.fenlevex.fragments.messenger.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenlevex.R;

class TextHolder
{
    TextView textView;

    TextHolder(View dateHolder)
    {
        this.textView = (TextView) dateHolder.findViewById(R.id.text);
    }
}
