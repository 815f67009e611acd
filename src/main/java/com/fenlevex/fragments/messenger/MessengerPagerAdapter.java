/*
 * Supplies the messenger pager's four pages and builds a new fragment on every call to a: position
 * 0 is chats, 1 contacts, 2 a search child and 3 a me child, the last two given their position.
 */
package com.fenlevex.fragments.messenger;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ax;

import com.fenlevex.fragments.messenger.newgroup.MeChildFragment;
import com.fenlevex.fragments.messenger.newgroup.SearchChildFragment;

class MessengerPagerAdapter extends ax {

	public MessengerPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int b() {
		// Page count; it must match the four cases below and the tab indexes in MessengerFragment.
		return 4;
	}

	@Override
	public Fragment a(int position) {
		Fragment fr;
		switch (position) {
		case 0:
			fr = ChatsFragment.newInstance();
			break;

		case 1:
			fr = ContactsViewSmack.newInstance();
			break;

		case 2:
			fr = SearchChildFragment.newInstance(position);
			break;

		case 3:
			fr = MeChildFragment.newInstance(position);
			break;

		// Any position outside 0 to 3 falls back to a contacts page.
		default:
			fr = ContactsViewSmack.newInstance();
		}

		return fr;
	}
}
