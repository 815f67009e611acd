/*
 * Shows the blacklist settings page: a toolbar, a title and a child contact list that can be
 * narrowed by typing in an inline search field. The search button swaps the title for the field.
 * Each text change refilters the list and updates the empty image and the cancel button. Back
 * closes the search first and only then falls through to the parent page. While attached, the
 * fragment registers itself as back handler with the hosting BaseActivity, so system back and the
 * toolbar arrow both lead to dispatchBack.
 */
package com.fenlevex.fragments.settings.messenger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;

public class BlacklistFragment extends PageContainerFragment implements BackPressInterceptor {
	
	LinearLayout pageContainer;
	View content;
	Button searchButton;
	Button cancelButton;
	
	ContactListFragment contactList;
	
	EditText searchField;
	
	TextView pageTitleView;
	ImageView emptyImage;
	
	private Toolbar toolbar;
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_blacklist_settings, container, false);
	}

	@Override
	protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setupViews(rootView, inflater, container, savedInstanceState);
		
		// Captured once so the search button's listener can toggle the soft keyboard after the
		// field takes focus.
		final InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		toolbar = (Toolbar)rootView.findViewById(R.id.toolbar_actionbar);
		toolbar.setTitle(App.getLocalizedText(R.string.black_list));
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		// The arrow follows the same path as back: it closes an open search, otherwise leaves the
		// page.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				inflateContent();
			}
		});
		
		toolbar.a(R.menu.menu_hotels_page_fragment);
		
		SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
		// The toolbar SearchView filters through the same contactList as the inline field.
		searchView.setOnQueryTextListener(queryListener);
		
		pageContainer = (LinearLayout) rootView.findViewById(R.id.pagefragment_container);
		content = rootView.findViewById(R.id.pagefragment_content);
		
		pageTitleView = (TextView) rootView.findViewById(R.id.pagefragment_title);
		pageTitleView.setText(App.getLocalizedText(R.string.black_list));
		
		// Every search path ends in contactList.filterContacts, so this child must exist before
		// any listener fires.
		contactList = new ContactListFragment();
		
		FragmentTransaction fragmentTransaction = getChildFragmentManager().a();
		fragmentTransaction.a(content.getId(), contactList);
		fragmentTransaction.b();
		
		emptyImage = (ImageView) rootView.findViewById(R.id.toolbar_search_empty_image);
		
		searchButton = (Button) rootView.findViewById(R.id.toolbar_button_search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Enters search mode; the text is empty here, so the empty image shows and the
				// cancel button stays invisible until something is typed.
				searchField.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.VISIBLE);
				pageTitleView.setVisibility(View.GONE);
				searchButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.INVISIBLE);
				backButton.setVisibility(View.VISIBLE);
				
				searchField.requestFocus();
				systemService.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
			}
		});
		
		searchField = (EditText) rootView.findViewById(R.id.edit_search);
		searchField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Filtering runs on every change, including the clear done by dispatchBack and the
				// cancel button; an empty string keeps every contact because each name contains
				// it.
				contactList.filterContacts(s.toString());
				// The helper views follow the text only while the field is shown: typing "a" hides
				// the empty image and shows cancel, and deleting it reverses that.
				if(searchField.getVisibility() == View.VISIBLE) {
					boolean empty = s.toString().length() == 0;
					emptyImage.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
					cancelButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
				} else {
					emptyImage.setVisibility(View.INVISIBLE);
					cancelButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		searchField.setFocusableInTouchMode(true);
		searchField.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean back;
				// Both the down and the up event of back are consumed, so the activity does not
				// also handle them, but only the up event acts, so one press closes the search
				// once.
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					back = true;
					if (event.getAction() == KeyEvent.ACTION_UP) {
						dispatchBack();
					}
				} else {
					back = false;
				}
				return back;
			}
		});
		
		cancelButton = (Button) rootView.findViewById(R.id.toolbar_button_search_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing fires the watcher, which refilters with "" and returns to the
				// empty-image state.
				searchField.setText("");
			}
		});
		
		// Hidden last, after every listener is attached, so the page opens in title mode.
		searchField.setVisibility(View.GONE);
	}
	
    /**
     * Both callbacks return false; b forwards its string to the child list filter, and a ignores
     * its string.
     */
    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean b(String query) {
			contactList.filterContacts(query);
			return false;
		}
		
		@Override
		public boolean a(String query) {
			return false;
		}
	};
	
	@Override
	public void dispatchBack() {
		// Search mode is detected from the field's visibility alone. The field is hidden before
		// its text is cleared, so the watcher takes its hidden branch: it sets the empty image and
		// the cancel button invisible and refilters the list to all contacts.
		if(searchField.getVisibility() == View.VISIBLE) {
			searchField.setVisibility(View.GONE);
			emptyImage.setVisibility(View.GONE);
			pageTitleView.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			searchField.setText("");
		} else {
			super.dispatchBack();
		}
	}

	@Override
	public boolean inflateContent() {
		// Returns false whether the search was closed or the page was left.
		dispatchBack();
		return false;
	}
	
	@Override
	public void onAttach(Activity activity) {
		// Registered on attach and cleared on detach, bracketing the time the activity holds this
		// fragment as its back handler.
		super.onAttach(activity);
		((BaseActivity)activity).setBackHandler(this, "BLACKList onAttach");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		((BaseActivity)getActivity()).setBackHandler(null, "BLACKList onDetach");
	}

}
