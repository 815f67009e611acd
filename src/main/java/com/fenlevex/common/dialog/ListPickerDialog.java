/*
 * Keeps MessageDialog's window setup but replaces its content with a titled list, and reports a
 * tapped position to an ItemChosenListener. Items, title and listener are set before the view is
 * created; the adapter reads items straight from this dialog.
 */
package com.fenlevex.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.R;

import java.util.List;

public class ListPickerDialog<T> extends MessageDialog {
    /**
     * Read live by ListPickerAdapter for both count and row text.
     */
    List<T> items;

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setListener(ItemChosenListener listener) {
        this.listener = listener;
    }

    ItemChosenListener listener;
    private String title2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.list_dialog, container,false);
        TextView title = (TextView) root.findViewById(R.id.txt_title);
        ListView listView = (ListView) root.findViewById(R.id.listView);
        // title2 is read only here, so setTitle takes effect only when the view is next created.
        title.setText(title2);
        listView.setAdapter(new ListPickerAdapter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A pick is reported without dismissing; the dialog stays open unless the listener
                // closes it.
                if(listener != null) {
                    listener.onItemChosen(i);
                }
            }
        });

        return root;

    }

    public void setTitle(String title) {
        this.title2 = title;
    }
}
