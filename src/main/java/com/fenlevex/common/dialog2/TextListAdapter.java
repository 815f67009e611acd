/*
 * Shows a fixed string array as a plain dialog list, one text row per element.
 */
package com.fenlevex.common.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlevex.R;

public class TextListAdapter extends BaseAdapter {

  private LayoutInflater	inflater;
  private String[]        items;

  public TextListAdapter(Context context, String[] items) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.items = items;
  }

  public int getCount() {
    return items.length;
  }

  /**
   * Returns no item, and getItemId returns zero for every row, so click handlers must use the
   * position to index the array.
   */
  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // A new row is inflated on every call; convertView is not reused.
    View view = inflater.inflate(R.layout.custom_dialog_list_item, null);

    TextView textView = (TextView) view.findViewById(R.id.text_item);
    textView.setText(items[position]);

    return view;
  }
}
