/*
 * Forwards a tapped row position to the fragment's ItemSelectListener after looking the item up in
 * the fragment's adapter; taps are dropped while no listener is set.
 */
package com.fenlevex.fragments.menu;

import android.view.View;

import com.fenlevex.data.InfoBlockItem;
import com.fenlevex.fragments.messenger.touch.ItemClickListener;

class MenuTabPageFragmentItemListener implements ItemClickListener {
  final MenuTabPageFragment fragment;

  MenuTabPageFragmentItemListener(MenuTabPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View v, int position) {

    if (fragment.listener != null) {

      InfoBlockItem item = fragment.adapter.getItem(position);
          fragment.listener.onSelected(item);
      }
  }
}
