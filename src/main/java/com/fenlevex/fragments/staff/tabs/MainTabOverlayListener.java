/*
 * Adjusts MainTabFragment for an overlay. While an overlay shows, the start button is hidden and
 * the scroll view moves down; when it closes, the button comes back. Flag updates hide the
 * keyboard unless keepKeyboard is set.
 */
package com.fenlevex.fragments.staff.tabs;

import android.view.View;

import com.fenlevex.common.AppUtils;
import com.fenlevex.fragments.crop.OverlayListener;

class MainTabOverlayListener
  implements OverlayListener
{
  final MainTabFragment fragment;

  MainTabOverlayListener(MainTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void setOverlay(boolean shown, View.OnClickListener listener)
  {
    if (shown)
    {
      fragment.startButton.setVisibility(View.GONE);
      // The target is the scroll view's measured height less the header's height, so 1200 and 200
      // scroll to y 1000.
      int i = fragment.scrollView.getMeasuredHeight() - fragment.headerView.getHeight();
      fragment.scrollView.smoothScrollTo(0, i);
    }
    else
    {
      fragment.startButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setOverlayFlags(boolean shown, boolean keepKeyboard)
  {
    if (!keepKeyboard) {
      AppUtils.hideKeyboard(fragment.getActivity());
    }
  }
}
