/*
 * Takes height changes from MainTabFragment and does nothing with them.
 */
package com.fenlevex.fragments.staff.tabs;

import com.fenlevex.fragments.crop.HeightListener;

class MainTabHeightListener
  implements HeightListener
{
  final MainTabFragment fragment;

  MainTabHeightListener(MainTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onHeightChanged(int height)
  {
  }
}
