/*
 * Opens the chooser dialog for one filter row of the catalogue. It reads the row's map from
 * fragment.filterMaps by position and needs both its "TEMP_FILTERS" title-to-fields map and its
 * "CHOSEN_VAL" map; if either is missing the click does nothing. The values of CHOSEN_VAL become
 * the pre-checked titles. Depending on the block's type and tag the dialog is multi-select, wired
 * to FilterToggleListener and FilterDialogButtons, or single-select, wired to FilterItemPicker;
 * both write the result back into the same row map.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.common.dialog.CommentListDialog;
import com.fenlevex.data.infoblock.InfoBlock2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FilterRowClickListener
  implements android.view.View.OnClickListener
{

    final CatalogFragment fragment;
    /**
     * Index into fragment.filterMaps; the dialog listeners reuse it when refreshing the rows.
     */
    final int position;
    final InfoBlock2 block;
    /**
     * The row's value label; the dialog listeners write the chosen text into it, and the
     * single-select dialog uses its current text as the filter.
     */
    final TextView valueView;

    FilterRowClickListener(CatalogFragment catalogfragment, int i, InfoBlock2 infoblock2, TextView textview)
    {
        fragment = catalogfragment;
        position = i;
        block = infoblock2;
        valueView = textview;
    }

    @Override
    public void onClick(View view)
    {
        Map fieldsMap = fragment.filterMaps.get(position);
        LinkedHashMap linkedhashmap = (LinkedHashMap)fieldsMap.get("TEMP_FILTERS");
        Map map = (Map)fieldsMap.get("CHOSEN_VAL");
        if (linkedhashmap != null && map != null)
        {
            Log.d("mylog356", "mapfieldsList onCLICK  nameToFields=" + linkedhashmap.toString());
            Log.d("mylog356", "mapfieldsList onCLICK =" + fragment.filterMaps.toString());
            CommentListDialog commentlistdialog = new CommentListDialog(fragment.getActivity());
            boolean flag;
            // Multi-select only for a "list" block tagged "1", or a "finding_link" or "join_link"
            // block tagged "0"; a "list" block tagged "0", for example, opens single-select.
            if ("list".equals(block.type) && "1".equals(block.tag) || "finding_link".equals(block.type) && "0".equals(block.tag) || "join_link".equals(block.type) && "0".equals(block.tag))
            {
                flag = true;
            } else
            {
                flag = false;
            }
            List list = fragment.buildFilterList(linkedhashmap);
            List checked = new ArrayList();
            // The pre-checked titles are the map's values, not its keys.
            Iterator iterator = map.keySet().iterator();
            Log.d("mylog356", "chosenValuesMap=" + map.toString());
            while (iterator.hasNext()) 
            {
                String s = (String)iterator.next();
                Log.d("mylog356", "chosenValuesMap= curKey" + s);
                checked.add((String)map.get(s));
            }
            Log.d("mylog356", "checkedStrings=" + checked.toString());
            commentlistdialog.setTitle(block.name);
            commentlistdialog.setLikesMap(linkedhashmap);
            commentlistdialog.setTitles(checked);
            commentlistdialog.setComments(fragment.getComments());
            if (flag)
            {
                commentlistdialog.setMultiSelect(flag);
                commentlistdialog.setOnItemClickListener(new FilterToggleListener(this, commentlistdialog));
                commentlistdialog.setButtons(new FilterDialogButtons(this, commentlistdialog, linkedhashmap, fieldsMap));
            } else
            {
                commentlistdialog.setMultiSelect(flag);
                commentlistdialog.setFilter(valueView.getText().toString());
                commentlistdialog.setOnItemClickListener(new FilterItemPicker(this, list, linkedhashmap, fieldsMap, commentlistdialog));
            }
            commentlistdialog.showList(list);
            commentlistdialog.show();
        }
    }
}
