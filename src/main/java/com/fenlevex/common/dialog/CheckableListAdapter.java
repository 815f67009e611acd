/*
 * Binds a list of items to dialog rows that show either a check box for multiple choice or a radio
 * button for single choice, and keeps the chosen items in a separate checkedItems list. getView
 * reads checkedItems to set each row's checked state. Row clicks change that list through
 * checkItem, uncheckItem or selectOnly, and each of these calls notifyDataSetChanged so every
 * visible row is rebound. After a check or a radio click, clickListener receives the dialog and
 * the position 200 ms later, but only when both have been set. Row text comes from textProvider
 * when one is set, otherwise from toString.
 */
package com.fenlevex.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.fenlevex.App;
import com.fenlevex.R;

import java.util.ArrayList;
import java.util.List;

public class CheckableListAdapter<T> extends BaseAdapter {
    /**
     * Taken in the constructor from the App instance's system service, not from the dialog's
     * context.
     */
    public LayoutInflater inflater;
    /**
     * Passed back to clickListener; while it is null, no click is reported.
     */
    android.support.v7.app.s dialog;
    /**
     * Chooses both the row layout and the click behaviour. Set it before rows are first drawn: a
     * recycled row holds only the widget of the mode it was inflated in, so the other widget field
     * is null.
     */
    public boolean useCheckBox;
    public DialogInterface.OnClickListener clickListener = null;
    /**
     * Starts empty, so getCount is 0 until setItems is called.
     */
    List<T> items = new ArrayList<T>();
    /**
     * Membership is decided by contains and remove, so T's equals decides whether an item counts
     * as checked; insertion order is kept and getSelectedItem returns the first entry.
     */
    List<T> checkedItems;
    final int checkBoxMode = 1;
    final int radioMode = 2;
    TextProvider textProvider;


    /**
     * Stores the reference without notifying; call notifyDataSetChanged afterwards to redraw.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CheckableListAdapter() {
        checkedItems = new ArrayList<T>();
        inflater = (LayoutInflater) App.getInstance2().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<T> getCheckedItems() {
        return checkedItems;
    }

    /**
     * The given list is kept by reference and later changed in place by clear, add and remove, so
     * it must be mutable and the caller sees every change.
     */
    public void setCheckedItems(List<T> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setTextProvider(TextProvider textProvider) {
        this.textProvider = textProvider;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        // Out-of-range positions give null instead of throwing; with 3 items, getItem(3) is null,
        // and selectOnly(3) would leave checkedItems holding just null.
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setDialog(android.support.v7.app.s dialog) {
        this.dialog = dialog;
    }

    /**
     * Radio semantics: clears every previous choice so exactly one entry remains.
     */
    public void selectOnly(int i) {
        checkedItems.clear();
        checkedItems.add(getItem(i));
        notifyDataSetChanged();
    }

    /**
     * Adds the item only if an equal one is absent, so repeated checks never create duplicates.
     */
    public void checkItem(int i) {
        if (!checkedItems.contains(getItem(i))) {
            checkedItems.add(getItem(i));
        }
        notifyDataSetChanged();
    }

    public void uncheckItem(int i) {
        // Removes only the first equal entry; an absent item leaves the list unchanged.
        checkedItems.remove(getItem(i));
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is checked, otherwise the earliest checked entry.
     */
    public T getSelectedItem() {
        return getCheckedItems().size() > 0 ? getCheckedItems().get(0) : null;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // Unlike getItem, this indexes without a bounds check.
        final T item = items.get(i);
        final CheckableRowHolder holder;
        // A fresh row gets a holder stored as its tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new CheckableRowHolder(CheckableListAdapter.this);
            if (useCheckBox) {
                convertView = inflater.inflate(R.layout.preference_widget_checkbox, null);
                // Both row layouts expose their button under android.R.id.checkbox.
                holder.checkBox = (CheckBox) convertView.findViewById(android.R.id.checkbox);
            } else {
                convertView = inflater.inflate(R.layout.preference_widget_radiobox2, null);
                holder.radioButton = (RadioButton) convertView.findViewById(android.R.id.checkbox);
            }
            convertView.setTag(holder);
        } else {
            holder = (CheckableRowHolder) convertView.getTag();
        }
        if (useCheckBox) {
            // When the provider returns null, setText is skipped and the row keeps the text it
            // already had.
            if (textProvider != null) {
                String s = textProvider.provideText(items.get(i));
                if (s != null) {
                    holder.checkBox.setText(s);
                }
            } else {
                holder.checkBox.setText(items.get(i).toString());
            }

            // The listener is replaced on every bind so the captured position i matches the item
            // now shown in this row.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // CompoundButton toggles itself before onClick runs, so isChecked already
                    // holds the new state here.
                    if (holder.checkBox.isChecked()) {
                        checkItem(i);
                        // Only checking reports to clickListener, after a 200 ms delay; unchecking
                        // updates the list silently.
                        holder.checkBox.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (clickListener != null && dialog != null)
                                    clickListener.onClick(dialog, i);
                            }
                        }, 200);
                    } else {
                        uncheckItem(i);
                    }
                }
            });
            Log.d("mylog658", "checkedList NOTIFYDATASETCHANGED =" + checkedItems);
            // Set after the listener is attached; setChecked does not fire an OnClickListener, so
            // binding never changes checkedItems.
            if (checkedItems.contains(item)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }


        } else {
            if (textProvider != null) {
                String s = textProvider.provideText(items.get(i));
                if (s != null) {
                    holder.radioButton.setText(s);
                }
            } else {
                holder.radioButton.setText(items.get(i).toString());
            }
            // Any radio tap, even on the row already selected, makes this the only checked item
            // and then reports it after 200 ms.
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOnly(i);
                    holder.radioButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (clickListener != null && dialog != null)
                                clickListener.onClick(dialog, i);
                        }
                    }, 200);
                }
            });
            if (checkedItems.contains(item)) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
        }

        return convertView;
    }
}
