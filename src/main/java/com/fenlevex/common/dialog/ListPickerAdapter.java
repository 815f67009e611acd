/*
 * Shows each item of the owning ListPickerDialog as a text row using its toString. It reads
 * dialog.items on every call, so count and content follow whatever list the dialog holds.
 */
package com.fenlevex.common.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFTextView;

public class ListPickerAdapter extends BaseAdapter {
    final ListPickerDialog dialog;

    public ListPickerAdapter(ListPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // The dialog's items must be set before the list is shown; getCount reads them directly.
        return dialog.items.size();
    }

    @Override
    public Object getItem(int i) {
        return dialog.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TextRowHolder holder;
        if (convertView == null) {
            // Inflates with the dialog's activity; the holder saved in the tag lets recycled rows
            // skip findViewById.
            convertView = LayoutInflater.from(dialog.getActivity()).inflate(R.layout.list_dialog_row, null);
            holder = new TextRowHolder(this);
            holder.text = (HFTextView) convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        } else {
            holder = (TextRowHolder) convertView.getTag();
        }
        holder.text.setText(getItem(i).toString());

        return convertView;
    }
}
