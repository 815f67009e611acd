/*
 * Handles the two buttons of the multi-select filter dialog; the negative one just dismisses it.
 * The positive one joins the selected titles into the row's label and builds a fresh map from the
 * field maps of those titles. It stores that map under "CHOSEN_VAL" in the row's map, calls
 * CatalogFragment.access$3300 with the row position, empties rowContainer and rebuilds the rows
 * from rowData before dismissing.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.util.Log;

import com.fenlevex.common.dialog.ButtonListener;
import com.fenlevex.common.dialog.CommentListDialog;
import com.fenlevex.common.dialog2.CheckableListAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FilterDialogButtons
  implements ButtonListener
{

    final FilterRowClickListener parent;
    final CommentListDialog dialog;
    final LinkedHashMap nameToFields;
    /**
     * The row's entry from fragment.filterMaps, changed in place.
     */
    final Map sourceMap;

    FilterDialogButtons(FilterRowClickListener closure, CommentListDialog commentlistdialog, LinkedHashMap linkedhashmap, Map map)
    {
        parent = closure;
        dialog = commentlistdialog;
        nameToFields = linkedhashmap;
        sourceMap = map;
    }

    @Override
    public void onNegative()
    {
        dialog.dismiss();
    }

    @Override
    public void onPositive()
    {
        Log.d("mylog356", "-----BEGIN ONDIALOG OKCLICK-----");
        CheckableListAdapter adapter = dialog.getAdapter();
        List<String> list = adapter.getSelected();
        String s = "";
        int i = 0;
        for (String s1 : list)
        {
            // The first title is added bare and later ones after ", " unless the text is still
            // empty, so [A, B] gives "A, B".
            if (i == 0)
            {
                s = s + s1;
            } else
            if (!s.equals(""))
            {
                s = s + ", " + s1;
            } else
            {
                s = s + s1;
            }
            i++;
        }

        Log.d("mylog356", "adapter.getCheckedList()" + adapter.getSelected() + " val=" + s);
        parent.valueView.setText(s);
        Map chosen = new HashMap();
        Log.d("mylog356", "nameToFields" + nameToFields);
        for (String s3 : list)
        {
            Log.d("mylog356", " checkItem " + s3);
            if (nameToFields.containsKey(s3))
            {
                // A field key shared by two selected titles keeps the later title's value.
                chosen.putAll((Map)nameToFields.get(s3));
                Log.d("mylog356", "  listChosenVal " + chosen);
            }
        }

        // With no matching title, every inner value goes under one key, so each put replaces the
        // last and chosen holds only the last value met in insertion order.
        if (chosen.size() == 0)
        {
            Log.d("mylog356", "  listChosenVal.size() == 0");
            for (String s4 : (Set<String>) nameToFields.keySet())
            {
                Log.d("mylog356", "  nameToFields.keySet() key" + s4);
                Map map = (Map)nameToFields.get(s4);
                for (String s5 : (Set<String>) map.keySet())
                {
                    Log.d("mylog356", "  key2" + s5);
                    chosen.put("", (String)map.get(s5));
                }

            }

        }
        Log.d("mylog356", "listChosenVal=" + chosen);
        Log.d("mylog356", "-----END ONDIALOG OKCLICK-----");
        sourceMap.put("CHOSEN_VAL", chosen);
        CatalogFragment.access$3300(parent.fragment, parent.position);
        parent.fragment.rowContainer.removeAllViews();
        parent.fragment.rebuildRows(parent.fragment.rowData);
        dialog.dismiss();
    }
}
