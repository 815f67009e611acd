package com.fenlevex.fragments.staff.tabs;

import com.fenlevex.fragments.crop.HeightListener;

class CClosure2
  implements HeightListener
{
  final MainTabFragment fragment;

  CClosure2(MainTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onHeightChanged(int height)
  {
  }
}
