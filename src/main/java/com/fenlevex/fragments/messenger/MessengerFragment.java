/*
 * Hosts the messenger page: a four-tab pager (chats, contacts, calls, me) with a row of icon
 * buttons and labels, a toolbar and an inline search field. Tab state lives only in which button
 * is selected; onPageSelected and the button click handler keep the buttons, labels, toolbar title
 * and pager position in step. Search mode is a set of visibility flips, entered with the search
 * button and undone by dispatchBack or a tab change. Text from the search field or the toolbar
 * SearchView is broadcast to the registered TextListeners. setupViews must run before any select
 * method, because it assigns the buttons, labels and toolbar those methods touch.
 */
package com.fenlevex.fragments.messenger;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.messenger.newgroup.NewGroupFragment;

import java.util.ArrayList;
import java.util.List;

public class MessengerFragment extends PageContainerFragment {

	private MenuItem moreMenuItem;

	private MenuItem searchMenuItem;

	Toolbar toolbar26;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pagemessenger, container, false);
	}

	/**
	 * Selects the chats tab (index 0) and shows title6, which is null if setTitle2 has not been
	 * called.
	 */
	public void inflateContent() {
		chatsButton.setSelected(true);
		contactsButton.setSelected(false);
		callsButton.setSelected(false);
		meButton.setSelected(false);
		chatsLabel.setSelected(true);
		contactsLabel.setSelected(false);
		meLabel.setSelected(false);
		callsLabel.setSelected(false);
		setTitleText(title6);
		toolbar26.setTitle(title6);
	}

	public void selectContacts() {
		chatsButton.setSelected(false);
		contactsButton.setSelected(true);
		callsButton.setSelected(false);
		meButton.setSelected(false);
		chatsLabel.setSelected(false);
		contactsLabel.setSelected(true);
		meLabel.setSelected(false);
		callsLabel.setSelected(false);
		toolbar26.setTitle(App.getLocalizedText(R.string.pagefragment_messages_contacts));
		setTitleText(App.getLocalizedText(R.string.pagefragment_messages_contacts));
	}

	public void selectCalls() {
		chatsButton.setSelected(false);
		contactsButton.setSelected(false);
		callsButton.setSelected(true);
		meButton.setSelected(false);
		chatsLabel.setSelected(false);
		contactsLabel.setSelected(false);
		meLabel.setSelected(false);
		callsLabel.setSelected(true);
		toolbar26.setTitle(App.getLocalizedText(R.string.pagefragment_messages_calls));
		setTitleText(App.getLocalizedText(R.string.pagefragment_messages_calls));
	}

	public void selectMe() {
		chatsButton.setSelected(false);
		contactsButton.setSelected(false);
		callsButton.setSelected(false);
		meButton.setSelected(true);
		chatsLabel.setSelected(false);
		contactsLabel.setSelected(false);
		meLabel.setSelected(true);
		callsLabel.setSelected(false);
		toolbar26.setTitle(App.getLocalizedText(R.string.pagefragment_messages_me));
		setTitleText(App.getLocalizedText(R.string.pagefragment_messages_me));
	}

	/**
	 * Derives the tab index from the selected button; the checks run in order and later ones win,
	 * so if several are selected the highest index is returned, and with none selected the result
	 * is 0.
	 */
	public int getSelectedTab() {
		int res = 0;
		if (chatsButton.isSelected())
			res = 0;
		if (contactsButton.isSelected())
			res = 1;
		if (callsButton.isSelected())
			res = 2;
		if (meButton.isSelected())
			res = 3;
		return res;
	}

	/**
	 * Pushes a new PageMessagesFragment, with the chat id already set, through
	 * getListener().pushPage.
	 */
	public void openConversation(String chatId) {
		PageMessagesFragment messagesFragment = new PageMessagesFragment();
		messagesFragment.setChatId(chatId);
		getListener().pushPage(messagesFragment);
	}

	private int currentTab = 0;

	private ImageButton chatsButton;
	private ImageButton contactsButton;
	private ImageButton callsButton;
	private ImageButton meButton;
	ViewPager viewPager;

	private TextView chatsLabel;
	private TextView contactsLabel;
	private TextView meLabel;
	private TextView callsLabel;

	@Override
	public void attachPage() {
		super.attachPage();
		if (viewPager != null) {
			MessengerPagerAdapter adapter = (MessengerPagerAdapter) viewPager.getAdapter();
			if (adapter != null) {
				for (int i = 0; i < adapter.b(); i++) {
					Fragment fr = adapter.a(i);
					fr.onResume();
				}
				adapter.c();
			}
		}
		Log.d("mylog16", "pageDidAppear MESSENGERMAIN");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	Button cancelButton;
	EditText searchEdit;
	ImageView emptyImage;

	/**
	 * Title for the chats tab; it is set only through setTitle2 and read by setupViews and
	 * inflateContent.
	 */
	String title6;

	HFButton searchButton;

	@Override
	protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setupViews(view, inflater, container, savedInstanceState);

		toolbar26 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);

		toolbar26.a(R.menu.messenger_main);

		toolbar26.setNavigationIcon(R.drawable.ic_menu_white_24dp);
		// The navigation icon only sets the loading state of the host activity, which must be a
		// MainActivity or the cast throws ClassCastException.
		toolbar26.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).setLoading(true);
			}
		});

		moreMenuItem = toolbar26.getMenu().findItem(R.id.action_more);

		MenuItem newGroupItem = toolbar26.getMenu().findItem(R.id.action_new_group);
		newGroupItem.setTitle(App.getLocalizedText(R.string.messenger_menu_new_group));
		// Returning true marks the click as handled after the new-group page is pushed.
		newGroupItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				NewGroupFragment newGroupFragment = new NewGroupFragment();
				getListener().pushPage(newGroupFragment);
				return true;
			}
		});

		MenuItem settingsItem = toolbar26.getMenu().findItem(R.id.action_settings);
		settingsItem.setTitle(App.getLocalizedText(R.string.messenger_menu_settings));

		searchMenuItem = toolbar26.getMenu().findItem(R.id.action_search);

		final SearchView actionView = (SearchView) searchMenuItem.getActionView();
		actionView.setOnQueryTextListener(queryListener);

		toolbar26.setTitle(title6);
		setTitleText(title6);

		emptyImage = (ImageView) view.findViewById(R.id.toolbar_search_empty_image);

		searchButton = (HFButton) view.findViewById(R.id.toolbar_button_search);
		// Enters search mode; cancelButton is made INVISIBLE, not GONE, so it keeps its space
		// while the field is empty. searchEdit is assigned further down, but a click can only
		// arrive after setupViews has finished.
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				searchEdit.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
				searchButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.INVISIBLE);
				backButton.setVisibility(View.VISIBLE);
				menuButton.setVisibility(View.GONE);
				searchEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard, so a keyboard that is already showing would
				// be hidden instead.
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		});

		searchEdit = (EditText) view.findViewById(R.id.edit_search);
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {

				// Listeners hear every change, including the setText("") calls that clear the
				// field when search closes, so each one ends with an empty query once search mode
				// ends.
				for (TextListener listener : listeners) {
					listener.onQueryChanged(editable.toString());
				}
				// While searching, an empty field shows emptyImage and hides cancel, and any text
				// swaps them; outside search mode both are made INVISIBLE.
				if (searchEdit.getVisibility() == View.VISIBLE) {
					boolean condition = (editable.toString().length() == 0);
					emptyImage.setVisibility(condition ? View.VISIBLE : View.INVISIBLE);
					cancelButton.setVisibility(condition ? View.INVISIBLE : View.VISIBLE);
				} else {
					emptyImage.setVisibility(View.INVISIBLE);
					cancelButton.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}
		});

		searchEdit.setFocusableInTouchMode(true);
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean res = false;
				// The back key is consumed on both key down and key up but acted on only on up, so
				// one press runs dispatchBack once; while the field has focus, back never reaches
				// other handlers, even outside search mode.
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
						dispatchBack();
					}

					res = true;
				}
				return res;
			}
		});

		cancelButton = (Button) view.findViewById(R.id.toolbar_button_search_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing the text runs the watcher, which shows emptyImage and hides the cancel
				// button again.
				searchEdit.setText("");
			}
		});

		searchEdit.setVisibility(View.GONE);

		viewPager = (ViewPager) view.findViewById(R.id.pagefragment_messenger_container);

		TableRow firstRow = (TableRow) view.findViewById(R.id.messenger_table_first_row);

		TableRow secondRow = (TableRow) view.findViewById(R.id.messenger_table_second_row);

		contactsButton = (ImageButton) view.findViewById(R.id.imageButtonContacts);

		// The calls tab uses the imageButtonSearch and textViewSearch ids.
		callsButton = (ImageButton) view.findViewById(R.id.imageButtonSearch);

		meButton = (ImageButton) view.findViewById(R.id.imageButtonMe);

		chatsButton = (ImageButton) view.findViewById(R.id.imageButtonChats);

		chatsLabel = (TextView) view.findViewById(R.id.textViewchats);

		chatsLabel.setText(App.getLocalizedText(R.string.pagefragment_messages_chats));

		contactsLabel = (TextView) view.findViewById(R.id.textViewContacts);

		contactsLabel.setText(App.getLocalizedText(R.string.pagefragment_messages_contacts));

		meLabel = (TextView) view.findViewById(R.id.textViewMe);

		meLabel.setText(App.getLocalizedText(R.string.pagefragment_messages_me));

		callsLabel = (TextView) view.findViewById(R.id.textViewSearch);

		callsLabel.setText(App.getLocalizedText(R.string.pagefragment_messages_calls));

		ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int i) {

				int currentTab = getSelectedTab();

				// Resets the SearchView query on every page change.
				actionView.setQuery("", true);
				toolbar26.h();

				// leave search mode when switching tabs
				if (searchEdit.getVisibility() == View.VISIBLE) {
					searchEdit.setVisibility(View.GONE);
					// The text is cleared after the field is hidden, so the watcher sets
					// emptyImage and cancel INVISIBLE, and the next steps then make them GONE.
					searchEdit.setText("");
					emptyImage.setVisibility(View.GONE);
					searchButton.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.GONE);

					backButton.setVisibility(View.GONE);

					menuButton.setVisibility(View.VISIBLE);

					titleView.setVisibility(View.VISIBLE);

					AppUtils.hideKeyboard(getActivity());
				}

				// Pager position i maps to the same tab index as in the adapter; any other value
				// leaves the selection unchanged.
				switch (i) {
					case 0:
						inflateContent();
						break;

					case 1:
						selectContacts();
						break;

					case 2:
						selectCalls();
						break;

					case 3:
						selectMe();
						break;

					default:
						break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		};

		View.OnClickListener onclick = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Each button id maps to the matching adapter position: chats 0, contacts 1, calls
				// 2, me 3; the calls and me buttons also show a short toast first.
				switch (view.getId()) {
				case R.id.imageButtonChats:
					viewPager.a(0, true);
					break;
				case R.id.imageButtonMe:
					Toast.makeText(getActivity(), App.getLocalizedText(R.string.gift_button_text) + ":)",
							Toast.LENGTH_SHORT).show();
					viewPager.a(3, true);
					break;
				case R.id.imageButtonContacts:
					viewPager.a(1, true);
					break;
				case R.id.imageButtonSearch:
					Toast.makeText(getActivity(), App.getLocalizedText(R.string.gift_button_text) + ":)",
							Toast.LENGTH_SHORT).show();
					viewPager.a(2, true);
					break;
				default:
					break;
				}
			}
		};

		chatsButton.setOnClickListener(onclick);
		contactsButton.setOnClickListener(onclick);
		meButton.setOnClickListener(onclick);
		callsButton.setOnClickListener(onclick);

		// The child fragment manager ties the tab fragments to this fragment.
		MessengerPagerAdapter adapter = new MessengerPagerAdapter(getChildFragmentManager());

		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(listener);
		viewPager.setCurrentItem(0);

		// inflateContent is called directly, so the chats tab and title are set whether or not
		// setCurrentItem(0) fires onPageSelected.
		inflateContent();
	}

	@Override
	public void dispatchBack() {
		// Back only leaves search mode; outside it, nothing happens here. Because searchEdit is
		// hidden before setText(""), the watcher's else branch runs last and leaves emptyImage and
		// cancelButton INVISIBLE rather than GONE.
		if (searchEdit.getVisibility() == View.VISIBLE) {
			searchEdit.setVisibility(View.GONE);
			emptyImage.setVisibility(View.GONE);
			menuButton.setVisibility(View.VISIBLE);

			titleView.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
			searchEdit.setText("");
		}
	}

	@Override
	public void setTitle2(String title) {
		this.title6 = title;
	}

	public void setConversationTitle(String title) {
		setTitle2(title);
	}

	/**
	 * An ArrayList allows duplicates: a listener added twice is notified twice, and remove drops
	 * only one copy. A listener must not add or remove listeners from inside onQueryChanged, since
	 * the for-each loops would then throw ConcurrentModificationException.
	 */
	List<TextListener> listeners = new ArrayList<TextListener>();

	public void addListener(TextListener listener) {
		listeners.add(listener);
	}

	public void removeListener(TextListener listener) {
		listeners.remove(listener);
	}

	/**
	 * a ignores its text; b logs the text and forwards it to every TextListener, the same fan-out
	 * as the search field's watcher; both return false.
	 */
	SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean a(String s) {
			return false;
		}

		@Override
		public boolean b(String s) {
			Log.d("belobabalog", s);
			for (TextListener listener : listeners) {
				listener.onQueryChanged(s);
			}
			return false;
		}
	};

}
