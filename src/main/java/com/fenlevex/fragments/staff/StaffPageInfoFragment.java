/*
 * Hosts a staff member's page: a toolbar titled with the current user's name, a search mode in
 * that toolbar, and a tab strip bound to a view pager that shows the PageInfoPagerAdapter tabs.
 * setupViews wires all of it, and the adapter it creates reads items5 and pageItems, so setItems2
 * and setPageItems must come first. The toolbar arrow and the search field's back key both go
 * through dispatchBack, which closes the done bar, then the search field, and only otherwise lets
 * the activity go back. onPause captures a bitmap of the page, and onDestroyView shows that bitmap
 * as the container background before clearing it.
 */
package com.fenlevex.fragments.staff;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.common.utils.ui.PagerSlidingTabStrip;
import com.fenlevex.data.HotelRoom;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StaffPageInfoFragment extends PageContainerFragment{
    public LinearLayout doneLayout;
    Button searchCancelButton;
    /**
     * These four are static, so they hold the views of the instance whose setupViews ran last, and
     * all instances share them.
     */
    public static ViewPager viewPager;
    public static PageInfoPagerAdapter pagerAdapter;
    public static PagerSlidingTabStrip tabStrip;
    public static ImageButton searchButton;
    ImageView emptyImage;
    EditText searchEdit;
    private Toolbar toolbar52;
    private View container6;
    // the view holding the toolbar buttons (the page's own content view)
    private View toolbarView;
    private boolean hasHomeButton;
    private InfoBlock infoBlock12;
    /**
     * Room list and display items for the main tab; PageInfoPagerAdapter reads both fields
     * directly.
     */
    List<HotelRoom> items5;
    ArrayList<Map<String, Object>> pageItems;
    /**
     * Passed to MainActivity as the back handler each time the page is attached.
     */
    private BackPressInterceptor roomInfo;
    HFTextView doneText;
    /**
     * Both listeners are optional; each is null-checked before it is called.
     */
    PageAppearListener pageAppearListener;
    SearchTextListener searchListener;
    public List<String> titles = new ArrayList<String>();
    /**
     * Set in onPause and used and cleared in onDestroyView.
     */
    private Bitmap snapshot = null;
    /**
     * The back handler is registered before pageAppearListener runs, so the listener already sees
     * the handler in place.
     */
    @Override
    public void attachPage() {
        super.attachPage();
        ((MainActivity) getActivity()).setBackHandler(roomInfo,"StaffRoomCleanpageDidAppear()");
        this.setRoomInfo(roomInfo);
        if(pageAppearListener!=null)
            pageAppearListener.onPageAppear();

    }
    /**
     * A retained instance keeps its fields, such as items5 and the listeners, when the activity is
     * recreated, while the views are rebuilt through setupViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the caller adds the returned view to its parent.
        return inflater.inflate(R.layout.fragment_pageinfo, container, false);
    }
    /**
     * Must be called before setupViews, which builds the pager adapter from this list.
     */
    public void setItems2(List<HotelRoom> items){
        items5 = items;
    }
    public void setPageItems(ArrayList<Map<String, Object>> items){
        pageItems = items;
    }
    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass runs first; titleView, backButton and homeButton are not declared in this
        // class and come from it.
        super.setupViews(view, inflater, container, savedInstanceState);
        toolbarView = view;
        toolbar52 = (Toolbar)view.findViewById(R.id.toolbar_actionbar);
        toolbar52.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The arrow routes through dispatchBack, so it closes an open search or done bar before it
        // leaves the page.
        toolbar52.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();

            }
        });
        toolbar52.a(R.menu.menu_request_and_claims);
        // Returning true marks the click as handled after the activity menu is opened.
        toolbar52.getMenu().findItem(R.id.action_menu).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ((MainActivity)getActivity()).showMenu(true);
                return true;
            }
        });
        FloatingActionMenu menu = (FloatingActionMenu) view.findViewById(R.id.menu);
        menu.setVisibility(View.GONE);
        // Empty when App has no user; otherwise the first and last name joined by one space, so
        // "A" and "B" give "A B".
        String title = "";
        if(App.getUser2()!=null)
            title = App.getUser2().getFirstName() + " " + App.getUser2().getLastName();
        toolbar52.setTitle(title);
        container6 = (View)view.findViewById(R.id.pagefragment_container);
        doneLayout = (LinearLayout) view.findViewById(R.id.ll_done);
        ((LinearLayout)view.findViewById(R.id.toolbar_layout_markers)).setVisibility(View.GONE);
        doneText = (HFTextView)view.findViewById(R.id.tv_done);
        doneText.setText(App.getLocalizedText(R.string.comments_send));
        // The done bar starts hidden; dispatchBack checks it before anything else.
        doneLayout.setVisibility(View.GONE);

        // swallow clicks on the container
        container6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        emptyImage = (ImageView) view.findViewById(R.id.toolbar_search_empty_image);
        searchButton = (ImageButton) view.findViewById(R.id.toolbar_button_search);
        searchButton.setVisibility(View.GONE);
        // Puts the toolbar into search mode: the field and the empty-text image show, the title,
        // done bar and this button hide, and the soft keyboard is asked for.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the button's space; afterTextChanged shows it
                // once the text is not empty.
                searchCancelButton.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                searchEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT is the request flag; as a toggle, this call would hide a keyboard
                // that is already showing.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });
        searchEdit = (EditText)view.findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is told of every change, including the text being cleared by the
                // cancel button or by dispatchBack.
                if (searchListener != null)
                    searchListener.onSearchTextChanged(s.toString());
                // While the field is visible, the icons follow the text: typing "a" hides the
                // empty image and shows cancel, and deleting it swaps them back. When dispatchBack
                // clears the text after hiding the field, the else branch keeps both icons hidden.
                if (searchEdit.getVisibility() == View.VISIBLE) {
                    boolean textEmpty = s.toString().length() == 0;
                    emptyImage.setVisibility(textEmpty ? View.VISIBLE : View.INVISIBLE);
                    searchCancelButton.setVisibility(textEmpty ? View.INVISIBLE : View.VISIBLE);
                } else {
                    emptyImage.setVisibility(View.INVISIBLE);
                    searchCancelButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Both the down and up events of the back key are consumed so the activity never
                // sees them, but dispatchBack runs only on ACTION_UP, once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    result = true;
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dispatchBack();
                    }
                }
                return result;
            }
        });
        searchCancelButton = (Button) view.findViewById(R.id.toolbar_button_search_cancel);
        searchCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through afterTextChanged, which passes an empty string to
                // searchListener and shows the empty image again.
                searchEdit.setText("");
            }
        });
        // Hidden until the search button is pressed.
        searchEdit.setVisibility(View.GONE);
        viewPager = (ViewPager)view.findViewById(R.id.fragment_pageinfo_viewpager);
        // The adapter reads items5 and pageItems from this fragment at this point.
        pagerAdapter = new PageInfoPagerAdapter(this, getListener());
        viewPager.setAdapter(pagerAdapter);
        // With five tabs, a limit of 4 keeps every tab fragment alive from any position; from tab
        // 0, tabs 1 to 4 stay loaded.
        viewPager.setOffscreenPageLimit(4);
        tabStrip = (PagerSlidingTabStrip)view.findViewById(R.id.fragment_pageinfo_top_tabs);
        tabStrip.setIndicatorColor(0xFF3F9FE0);
        // Four times App's density value, truncated: 2.0 gives 8 pixels and 1.5 gives 6.
        tabStrip.setIndicatorHeight((int) (4 * App.getInstance().getDensity()));
        tabStrip.setBackgroundColor(Color.WHITE);
        tabStrip.setShouldExpand(true);
        // Bound after the pager has its adapter, so the strip can read the five titles.
        tabStrip.setViewPager(viewPager);

        if(App.getUser2()!=null) {
        }
        setTitleText(title);
        // When the flag is set, the back button hides, the home button moves to the left edge and
        // is centred vertically, and the title spans the full width.
        if(hasHomeButton){
            ((ImageView) toolbarView.findViewById(R.id.toolbar_button_back)).setVisibility(View.GONE);
            ImageView homeView = (ImageView) toolbarView.findViewById(R.id.toolbar_button_home);
            homeView.setImageResource(R.drawable.icon_menu_block_lines_hidded);
            RelativeLayout.LayoutParams homeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            homeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            homeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            homeView.setLayoutParams(homeParams);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleView.setLayoutParams(titleParams);
        }
    }
    @Override
    public void setBlockInfo(InfoBlock infoBlock){
        infoBlock12 = infoBlock;
    }
    /**
     * Closes one layer per call, in a fixed order: done bar, then search field, then the
     * activity's own back handling. With search open, the first press closes search and a second
     * leaves the page. The last branch needs the host activity to be a BaseActivity, or the cast
     * throws ClassCastException.
     */
    @Override
    public void dispatchBack() {
        if(roomInfo != null){
        }
        if(doneLayout.getVisibility() == View.VISIBLE){
            doneLayout.setVisibility(View.GONE);
            hideKeyboard();
            // Brings back the home button and title that the done bar replaced.
            homeButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }else if(searchEdit.getVisibility() == View.VISIBLE){
            searchEdit.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            hideKeyboard();
            searchCancelButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            // The text is cleared after the field is hidden, so afterTextChanged takes its hidden
            // branch and does not show the icons again.
            searchEdit.setText("");
        }else {
            ((BaseActivity) getActivity()).onBackPressed();
        }
    }
    public void setRoomInfo(BackPressInterceptor roomInfo) {
        this.roomInfo = roomInfo;
    }
    @Override
    public void onPause() {
        // Captured before super.onPause while the view is still laid out; a null view or a zero
        // width or height makes the capture throw.
        snapshot = captureViewBitmap(getView());
        super.onPause();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, at 4 bytes per pixel, so a
     * 1080x1920 view takes 8,294,400 bytes.
     */
    public static Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the view out again at the origin, keeping its current size, so it draws from the
        // bitmap's top-left corner.
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        return bitmap;
    }
    @Override
    public void onDestroyView() {

        // While the views are torn down, the container shows the last snapshot as its background.
        BitmapDrawable drawable = new BitmapDrawable(snapshot);
        container6.setBackgroundDrawable(drawable);

        // Cleared so that the retained fragment does not keep its own reference to the bitmap.
        snapshot = null;

        super.onDestroyView();
    }
}
