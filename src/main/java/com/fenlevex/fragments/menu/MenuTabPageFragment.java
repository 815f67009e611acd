/*
 * Fragment that shows one menu tab as a vertical RecyclerView of InfoBlockItem rows. setTab must
 * be called before onCreate, which looks up that tab's list in InfoPageFragment.tabItems and hands
 * it to the adapter. Taps on rows go through RecyclerTouchListener and
 * MenuTabPageFragmentItemListener to the ItemSelectListener.
 */
package com.fenlevex.fragments.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.R;
import com.fenlevex.data.InfoBlockItem;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.messenger.touch.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class MenuTabPageFragment extends Fragment {

  private RecyclerView recyclerView;
  MenuTabAdapter adapter;
  ItemSelectListener listener;
  public void setListener(ItemSelectListener listener){
    this.listener = listener;
  }
  private InfoBlockItem tab;
  public MenuTabPageFragment(){
    // The adapter exists from construction, so setListener and refresh work before the view is
    // created.
    adapter = new MenuTabAdapter();
  }

  List<InfoBlockItem> tabs = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tabs = loadTabs();
    adapter.setItems(tabs);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_menu_tab_new_pager_page, null, false);

    recyclerView = (RecyclerView) rootView.findViewById(R.id.list_tab);

    recyclerView.setHasFixedSize(false);


    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.setVerticalScrollBarEnabled(false);


    recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), new MenuTabPageFragmentItemListener(this)));

    return rootView;
  }

  public void refresh() {
    // Redraws the current list without reloading it from tabItems.
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  public List<InfoBlockItem> loadTabs() {
    ArrayList<InfoBlockItem> i = new ArrayList<>();
    try {
      // Falls back to an empty list when the map is null, lacks the tab, or maps it to null. Any
      // exception during the lookup is printed and gives the same empty list.
      if (InfoPageFragment.tabItems != null && InfoPageFragment.tabItems.containsKey(tab) && InfoPageFragment.tabItems.get(tab) != null) {
        return InfoPageFragment.tabItems.get(tab);
      }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return i;
  }

  public void setTab(InfoBlockItem tab) {
        this.tab = tab;
    }
}
