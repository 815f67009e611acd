/*
 * Click listener that MenuTabAdapter attaches to each item row's tab view, keeping a reference to
 * that adapter.
 */
package com.fenlevex.fragments.menu;

import android.view.View;

class MenuTabAdapterClickListener implements View.OnClickListener {
  final MenuTabAdapter adapter;

  MenuTabAdapterClickListener(MenuTabAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
  }
}
