/*
 * Handles a tap in the single-select filter dialog: the tapped title becomes the row's label, its
 * field map replaces "CHOSEN_VAL" in the row's map when nameToFields has that title, and the
 * catalogue's filter rows are rebuilt before the dialog closes.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.common.dialog.CommentListDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FilterItemPicker
  implements android.widget.AdapterView.OnItemClickListener
{

    final FilterRowClickListener parent;
    final List items;
    final LinkedHashMap nameToFields;
    final Map sourceMap;
    final CommentListDialog dialog;

    FilterItemPicker(FilterRowClickListener closure, List list, LinkedHashMap linkedhashmap, Map map, CommentListDialog commentlistdialog)
    {
        parent = closure;
        items = list;
        nameToFields = linkedhashmap;
        sourceMap = map;
        dialog = commentlistdialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        parent.valueView.setText((CharSequence)items.get(i));
        // The lookup key is read back from valueView; a title missing from nameToFields leaves the
        // earlier CHOSEN_VAL in place.
        if (nameToFields.containsKey(parent.valueView.getText().toString()))
        {
            sourceMap.put("CHOSEN_VAL", nameToFields.get(parent.valueView.getText().toString()));
            Log.d("mylog356", (String)items.get(i) + " nameToFields.containsKey=true");
        } else
        {
            Log.d("mylog356", (String)items.get(i) + " nameToFields.containsKey=false");
        }
        CatalogFragment.access$3300(parent.fragment, parent.position);
        // The old row views are removed from rowContainer before rebuildRows refills it from
        // rowData.
        parent.fragment.rowContainer.removeAllViews();
        parent.fragment.rebuildRows(parent.fragment.rowData);
        Log.d("mylog356", "mapfieldsList =" + parent.fragment.filterMaps.toString());
        dialog.dismiss();
    }
}
