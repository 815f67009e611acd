/*
 * Toggles the check box of a tapped row in the multi-select filter dialog and redraws the list;
 * the selection is read from the adapter only when the positive button is pressed.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ToggleButton;

import com.fenlevex.R;
import com.fenlevex.common.dialog.CommentListDialog;

class FilterToggleListener
  implements android.widget.AdapterView.OnItemClickListener
{

    final FilterRowClickListener parent;
    final CommentListDialog dialog;

    FilterToggleListener(FilterRowClickListener closure, CommentListDialog commentlistdialog)
    {
        parent = closure;
        dialog = commentlistdialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ToggleButton button = (ToggleButton)view.findViewById(R.id.dialog_listCheckBox);
        if (button.isChecked())
        {
            button.setChecked(false);
        } else
        {
            button.setChecked(true);
        }
        // Tells the dialog's adapter its data changed so the rows are bound again after the
        // checked state flips.
        dialog.getAdapter().notifyDataSetChanged();
    }
}
