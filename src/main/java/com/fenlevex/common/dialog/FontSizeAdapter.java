/*
 * Shows the three font-size labels of a FontSizeDialog as rows, each with a radio button and its
 * label drawn at a size that matches its position. Position i is the stored font-size index, and
 * the row whose index equals selected is shown checked.
 */
package com.fenlevex.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlevex.R;

public class FontSizeAdapter extends BaseAdapter {
    LayoutInflater inflater;
    final FontSizeDialog dialog;
    private int selected = 0;
    public FontSizeAdapter(FontSizeDialog dialog2) {
        this.dialog = dialog2;
        inflater = (LayoutInflater) dialog2.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // Row count follows the dialog's labels array.
        return dialog.labels.length;
    }

    @Override
    public Object getItem(int i) {
        // Rows are identified only by position; no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            view = inflater.inflate(R.layout.font_size_item, null);
        }
        TextView text = (TextView) view.findViewById(R.id.text_size);
        final RadioButton rb = (RadioButton) view.findViewById(R.id.rb);
        if(i == selected) {
            rb.setChecked(true);
        }
        text.setText(dialog.labels[i]);
        // setTextSize(float) uses sp, so index 0 draws at 15 sp, 1 at 20 sp and 2 at 25 sp; any
        // other index keeps the layout's size.
        switch (i) {
            case 0:
                text.setTextSize(15f);
                break;
            case 1:
                text.setTextSize(20f);
                break;
            case 2:
                text.setTextSize(25f);
                break;
        }

        return view;
    }

    /**
     * Does not notify; callers follow it with notifyDataSetChanged.
     */
    public void setSelected(int index) {
        selected = index;
    }
}
