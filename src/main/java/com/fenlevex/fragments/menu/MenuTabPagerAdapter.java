/*
 * Pager adapter that builds one MenuTabPageFragment per key of InfoPageFragment.tabItems, in the
 * map's iteration order, and titles each page from the key at the same position. The
 * ItemSelectListener is pushed to every existing page and to the pages made by rebuildPages.
 */
package com.fenlevex.fragments.menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ay;

import com.fenlevex.data.InfoBlockItem;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuTabPagerAdapter extends ay {
	
	List<MenuTabPageFragment> pages = new ArrayList<>();

    ItemSelectListener listener;
  @Override public Fragment a(int position) {
    return getPage(position);
  }
  public void setListener(ItemSelectListener listener){
    this.listener = listener;
    for (MenuTabPageFragment f : pages) {
      f.setListener(listener);
    }
  }

	public MenuTabPagerAdapter(FragmentManager fm) {
		super(fm);
		// Runs before setListener can be called, so the first pages get a null listener until
		// setListener is called.
		rebuildPages();

	}

	public void rebuildPages() {
		pages.clear();
		// Needs InfoPageFragment.tabItems to be non-null.
		for (InfoBlockItem tab : InfoPageFragment.tabItems.keySet()){
			MenuTabPageFragment f = new MenuTabPageFragment();
			f.setListener(listener);
			f.setTab(tab);
			if (!pages.contains(f)) {
				pages.add(f);
			}
		}
		c();
	}
	
	@Override
	public void c() {
			try {
			// After super.c(), each page's list is redrawn; a failure on one page is printed and
			// the loop goes on to the next.
			super.c();
			for (int i = 0; i < pages.size(); i++) {
				try {
					MenuTabPageFragment f = getPage(i);
					if (f != null) f.refresh();

				} catch (Exception e) {
                    e.printStackTrace();
				}
            }
		} catch (Exception e){
                e.printStackTrace();
            }
	}

	
	public MenuTabPageFragment getPage(int i){
		return pages.get(i);
	}

    // -2: position none, forces the pager to recreate pages
    @Override public int a(Object object) {
        return -2;
	}
	

    @Override
    public int b() {
    	return pages.size();
    }

    @Override
    public CharSequence c(int position) {
      // Walks the same key set as rebuildPages, so titles line up with pages while the map is
      // unchanged; a position past the end gives an empty title.
      int i = 0;
      for (InfoBlockItem tab: InfoPageFragment.tabItems.keySet()) {
        if (position == i) {
          return tab.getTitle();
        }
        i++;
      }
      return "";
    }

}
