/*
 * Fills MainTabFragment's amount and name fields when a number is picked.
 */
package com.fenlevex.fragments.staff.tabs;

import com.fenlevex.common.widget.OnNumberSelectedListener;

import java.util.ArrayList;
import java.util.Map;

class AmountSelectedListener
  implements OnNumberSelectedListener
{
  final MainTabFragment fragment;
  final ArrayList items;

  AmountSelectedListener(MainTabFragment fragment, ArrayList items)
  {
    this.fragment = fragment;
    this.items = items;
  }

  @Override
  public void onNumberSelected(int number)
  {
    // The amount is half the number: 3 shows "1.5" and 4 shows "2.0".
    fragment.amountText.setText("" + number * 0.5F);
    // number is 1-based, so 1 reads item index 0; 0, or a number past the list size, throws.
    fragment.nameText.setText((String)((Map)items.get(number - 1)).get("NAME"));
    fragment.nameText.setTag((String)((Map)items.get(number - 1)).get("KEY"));
  }
}
