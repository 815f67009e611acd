/*
 * Ties the note check box to the keyboard: checking it opens the keyboard on the note field and
 * clicks that field, and unchecking hides the keyboard.
 */
package com.fenlevex.fragments.staff.tabs;

import android.widget.CompoundButton;

import com.fenlevex.common.AppUtils;

class NoteToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MainTabFragment fragment;

  NoteToggleListener(MainTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    if (checked)
    {
      AppUtils.showKeyboard(fragment.getActivity(), fragment.noteInput.getEditText());
      // performClick runs the field's own click handling as though it had been tapped.
      fragment.noteInput.getEditText().performClick();
    }
    else
    {
      AppUtils.hideKeyboard(fragment.getActivity());
    }
  }
}
