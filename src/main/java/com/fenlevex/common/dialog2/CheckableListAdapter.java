/*
 * Backs a dialog list of strings where each row shows the text and a toggle, and colours a row
 * orange when it matches a change record. The caller passes in a list. getView reads it to set
 * each toggle, and the toggle listeners add items to it and remove items from it, so getSelected
 * returns that same list holding the user's choices. Highlighting uses the records and the
 * optional map supplied through setHighlights and setChangeMap. Both are read only while a row is
 * bound, so they must be set before rows are drawn.
 */
package com.fenlevex.common.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlevex.R;
import com.fenlevex.common.utils.ViewHelper;
import com.fenlevex.data.changes.ChangeRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter for a list of strings with toggle buttons; changed entries are highlighted.
 */
public class CheckableListAdapter extends BaseAdapter {

  private final LayoutInflater inflater;
  private final List<String> items;
  private int selectedPosition;

  private View anchorView;
  private String filter = "";
  private List<ChangeRecord> highlights;
  /**
   * Keyed by item text. Each inner map pairs a field name with a value; when that value appears in
   * a record of that field, the item is also highlighted.
   */
  private LinkedHashMap<String, Map<String, String>> changeMap;
  private ArrayList<String> tags = new ArrayList<String>();
  /**
   * Owned by the caller and changed in place by the toggles. When it is null, toggles neither
   * record choices nor get their checked state restored.
   */
  List<String> selected;
  private boolean showToggle;

  public CheckableListAdapter(Context ctx, List<String> items, String value, List<String> selected, boolean showToggle) {
    this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.items = items;
    this.selectedPosition = -1;
    this.anchorView = null;
    this.filter = value;
    this.selected = selected;
    this.showToggle = showToggle;
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.element_list_dialog, parent, false);
    }

    final String item = this.items.get(position);
    
    boolean showChange = false;
    if (this.highlights != null) {
      showChange = false;
      // A row is highlighted when any record's printValue contains the item text as a substring,
      // e.g. item "Spa" against "Pool, Spa". Once set, later records never clear it.
      for (ChangeRecord cr : highlights) {
        if (cr.printValue.contains(item)) {
          showChange = true;
        }
        if (changeMap != null && changeMap.containsKey(item)) {
          Map<String, String> map = changeMap.get(item);
          Set<String> keys = map.keySet();
          for (String key : keys) {
            String value = map.get(key);
            // Second test: for a record whose fieldName equals a key in the item's map entry, that
            // entry's value must appear in printValue. The ternary keeps an earlier true.
            showChange = (cr.fieldName.equals(key) && (cr.printValue.contains(value))) ? true : showChange;
          }
        }
      }
    }

    ToggleButton toggleButton = (ToggleButton) ViewHelper.get(convertView, R.id.dialog_listCheckBox);
    // The listener is replaced before setChecked runs below. On a recycled row, the programmatic
    // check therefore fires the listener for this item rather than for the row's previous item.
    // Checking adds the item without duplicates, and unchecking removes it.
    toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (selected != null) {
          if (isChecked) {
            if (!selected.contains(item)) {
              selected.add(item);
            }
          } else {
            selected.remove(item);
          }
        }
      }
    });
    if (showToggle) {
      toggleButton.setVisibility(View.VISIBLE);
    }
    
    TextView textView = (TextView) ViewHelper.get(convertView, R.id.element_list_text);
    textView.setText(item);

    if (showChange) {
      textView.setTextColor(textView.getContext().getResources().getColor(R.color.changes_orange));
    } else {
      textView.setTextColor(textView.getContext().getResources().getColor(R.color.darker_black));
    }
    
    // Restores the toggle from the shared list, since a recycled row still holds the previous
    // item's checked state.
    if(selected != null) {
      if(selected.contains(item)) {
        toggleButton.setChecked(true);
      } else {
        toggleButton.setChecked(false);
      }
    }
    return convertView;
  }
  
  /**
   * The same list instance passed to the constructor, now carrying the user's toggles.
   */
  public List<String> getSelected() {
    return selected;
  }
  
  public void setHighlights(List<ChangeRecord> highlights) {
    this.highlights = highlights;
  }

  public void setChangeMap(LinkedHashMap<String, Map<String, String>> changeMap) {
    this.changeMap = changeMap;
  }
  
}
