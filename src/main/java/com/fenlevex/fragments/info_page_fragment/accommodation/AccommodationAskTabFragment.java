/*
 * Question tab of the accommodation page: it inflates its layout and stores the order group that
 * the pager adapter hands in. When the tab is restored, it refreshes its row adapter if one is
 * set.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.R;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.info_page_fragment.gallery.InfoPageRowAdapter;
import com.fenlevex.fragments.order.OrderGroup;

public class AccommodationAskTabFragment
  extends TabFragment
{
  InfoPageRowAdapter adapter;
  OrderGroup order;
  
  protected void initViews(View view) {}
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_accomodation_childs_services_tab, container, false);
    initViews(view);
    return view;
  }
  
  /**
   * The page fragment's attachPage calls this with its own arguments. The null check covers a tab
   * whose row adapter has not been assigned.
   */
  public void onRestoreTabState(Bundle state)
  {
    super.onRestoreTabState(state);
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
  }
  
  public void setOrderGroup(OrderGroup orderGroup)
  {
    this.order = orderGroup;
  }
}
