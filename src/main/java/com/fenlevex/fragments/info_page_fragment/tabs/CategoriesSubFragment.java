/*
 * Shows the sub-blocks of one InfoBlock as a filterable list and, on a row click, pushes another
 * CategoriesSubFragment or a RequestAndClaimsFragment depending on nesting and the FIELD_ID
 * argument. setInfoBlock must come before the view is built, since setupViews turns infoBlock's
 * sub-items into rows and handleItemClick indexes them by the position it is given. With
 * IS_REQUEST_AND_CLAIMS and FIELD_ID 3, a footer with two toggles and an EmojiEditFragment is
 * added, and sendComment posts the selection, toggles, text and media. Package listener classes
 * hold this fragment and use its package-private fields; a receiver living from onCreate to
 * onDestroy refreshes change records.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.eo;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.OpinionSaveRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.dialog.PopupMenuDialog;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.crop.EmojiEditFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.requestclaims.RequestAndClaimsFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoriesSubFragment extends PageContainerFragment implements BackPressInterceptor
{

    /**
     * Header and list views, assigned in setupViews; package-private so the listener classes here
     * can switch their visibility and read them.
     */
    ImageView backButton;
    ImageView searchIcon;
    ImageView searchCancelIcon;

    LinearLayout doneLayout;
    ImageView searchButton2;
    ImageView menuButton;
    TextView titleView;
    ListView listView;
    EditText searchField;
    ViewFlipper flipper;
    LinearLayout mainLayout;

    int selectedIndex = 0;
    /**
     * Rows shown by the adapter, one per sub-item of infoBlock; created in onCreate, not in
     * setupViews.
     */
    ArrayList<InfoPageTabItem> categories;

    private MenuItem searchMenuItem;
    private boolean requestMode;
    private Toolbar actionToolbar;
    /**
     * Footer toggles, assigned only in the FIELD_ID 3 branch of setupViews, where the shown
     * callers of sendComment and ToggleClickListener are also set up.
     */
    ToggleButton srochnoToggle;
    ToggleButton opasnoToggle;

    PopupMenuDialog dialog;
    /**
     * Created in setupViews and possibly replaced there in FIELD_ID 3 mode; null before then,
     * which is why the search listeners check it.
     */
    CategoryAdapter adapter;
    /**
     * Read from the OBJ_KEY and STOCK_ID arguments, sent with OpinionSaveRequest and forwarded to
     * deeper pages by handleItemClick.
     */
    String objectKey;
    int stockId;

    /**
     * хранит весь инфоблок который пришел
     */
    InfoBlock infoBlock;

    /**
     * хранит список категорий шлавного меню
     */
    List<InfoBlock> infoBlocks;


    String searchQuery = "";

    /**
     * Shorter and longer display side in pixels; min and max make them orientation-independent,
     * e.g. 1080 by 1920 gives 1080 and 1920 either way.
     */
    int minSize;
    int maxSize;

    eo searchListener = new SearchQueryListener(this);
    public BroadcastReceiver refreshReceiver;

    /**
     * Must be called before setupViews; openCategory and handleItemClick dereference this block,
     * and setupViews builds its rows from it.
     */
    public void setInfoBlock(InfoBlock infoBlock2)
    {
        this.infoBlock = infoBlock2;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        categories = new ArrayList<>();
        ((BaseActivity) getActivity()).setPageWithTag(this, "MyRoomServicesCategorieFragment onCreate");
        // One receiver serves both change broadcasts; Android's unregisterReceiver in onDestroy
        // drops every filter it was registered with, so one call suffices.
        refreshReceiver = new CategoriesRefreshReceiver(this);
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(AppUtils.BROADCAST_NOTIFY_CHANGES_HAPPEN));
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(AppUtils.BROADCAST_NOTIFY_CHANGES_HAPPEN_INSIDE));
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
        ((BaseActivity) getActivity()).setPageWithTag(null, "MyRoomServicesCategorieSubFragment onDEtach");
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_categories_sub, container, false);
    }

    /**
     * Order matters: maxSize and searchField before createTouchListener, categories before the
     * adapter, any adapter replacement before setShowComments, and setAdapter last so the list
     * gets the final adapter with its footer.
     */
    @Override
    protected void setupViews(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.setupViews(v, inflater, container, savedInstanceState);
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();

        minSize = Math.min(display.getHeight(), display.getWidth());
        maxSize = Math.max(display.getHeight(), display.getWidth());

        actionToolbar = (Toolbar) v.findViewById(R.id.toolbar_actionbar);
        actionToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        actionToolbar.setNavigationOnClickListener(new BackClickListener(this));

        // 3-dot menu
        actionToolbar.a(R.menu.menu_my_room_services_categories);
        actionToolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));
        // The search action's SearchView gets searchListener while the adapter is still null,
        // which that listener tolerates.
        searchMenuItem = actionToolbar.getMenu().findItem(R.id.action_search);
        SearchView sv = (SearchView) searchMenuItem.getActionView();
        sv.setOnQueryTextListener(searchListener);

        searchIcon = (ImageView) v.findViewById(R.id.img_search);
        searchCancelIcon = (ImageView) v.findViewById(R.id.img_search_cancel);

        menuButton = (ImageView) v.findViewById(R.id.img_menu);
        backButton = (ImageView) v.findViewById(R.id.img_back);

        searchButton2 = (ImageView) v.findViewById(R.id.img_search2);

        doneLayout = (LinearLayout) v.findViewById(R.id.ll_done);

        HFTextView btnDone = (HFTextView) v.findViewById(R.id.tv_done);
        btnDone.setText(App.getLocalizedText(R.string.pagemessages_messageinput_send));

        listView = (ListView) v.findViewById(R.id.lv_main);
        mainLayout = (LinearLayout) v.findViewById(R.id.ll_main);

        searchField = (EditText) v.findViewById(R.id.editTextSearch);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        searchQuery = "";

        if (infoBlock != null)
        {
            titleView.setText(infoBlock.getTitle());
            actionToolbar.setTitle(infoBlock.getTitle());
        }
        // Despite its name, this only sets search bar padding, text size and font; it needs
        // searchField and maxSize assigned above.
        createTouchListener(v);

        flipper = (ViewFlipper) v.findViewById(R.id.ViewFlipperSearch);
        // Child 1 is the normal state; dispatchBack and inflateContent treat child 0 as the open
        // search and switch back to 1.
        flipper.setDisplayedChild(1);
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchField.addTextChangedListener(new SearchTextWatcher(this));

        loadCategories();

        List<ChangeRecord> changeList = ChangeProcessor.loadAllChanges(infoBlock);
        // Default adapter; the FIELD_ID 3 branch below replaces it with one built with true as the
        // last argument.
        adapter = new CategoryAdapter(getActivity(), categories, maxSize, false);
        adapter.setChangedList(changeList);

        // Without arguments, objectKey stays null, stockId 0, and no footer or comments are shown.
        if (getArguments() != null)
        {
            boolean isRequestAndClaims = getArguments().getBoolean("IS_REQUEST_AND_CLAIMS");
            int fieldId = getArguments().getInt("FIELD_ID");
            objectKey = getArguments().getString("OBJ_KEY");
            stockId = getArguments().getInt("STOCK_ID");

            // Comment mode: only when the request-and-claims flag is set and FIELD_ID is 3.
            if (isRequestAndClaims && fieldId == 3)
            {

                EmojiEditFragment emojiFragment = new EmojiEditFragment();
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();

                View footerView = layoutInflater.inflate(R.layout.footer_layout_categories, null);
                getChildFragmentManager().a().b(R.id.edit_box, emojiFragment, "emoji").b();
                getChildFragmentManager().b();
                adapter = new CategoryAdapter(getActivity(), categories, maxSize, true);
                // The footer is added before setAdapter at the end of this method, which ListView
                // on older Android versions requires.
                listView.addFooterView(footerView);

                // This retrieved instance, not emojiFragment, is what the send listeners later
                // read text and media from.
                EmojiEditFragment emoji = (EmojiEditFragment) getChildFragmentManager().a("emoji");

                srochnoToggle = (ToggleButton) footerView.findViewById(R.id.toggleSrochno);
                opasnoToggle = (ToggleButton) footerView.findViewById(R.id.toggleOpasno);
                FrameLayout edit_box_container = (FrameLayout) footerView.findViewById(R.id.edit_box);

                LinearLayout layoutBottomSpecificationToOrder = (LinearLayout) footerView.findViewById(R.id.layout_bottom_specification_to_order);

                LinearLayout layoutOpasno = (LinearLayout) footerView.findViewById(R.id.layoutOpasno);
                LinearLayout layoutSrochno = (LinearLayout) footerView.findViewById(R.id.layoutSrochno);

                HFTextView txtToggleSrochno = (HFTextView) footerView.findViewById(R.id.txtToggleSrochno);
                HFTextView txtToggleOpasno = (HFTextView) footerView.findViewById(R.id.txtToggleOpasno);

                txtToggleSrochno.setText(App.getLocalizedText(R.string.toggle_srochno));
                txtToggleOpasno.setText(App.getLocalizedText(R.string.toggle_opasno));

                Button btnSendEdit = (Button) v.findViewById(R.id.btn_send);
                Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);

                btnSendEdit.setText(App.getLocalizedText(R.string.pagemessages_messageinput_send));
                btnCancel.setText(App.getLocalizedText(R.string.uploadsource_cancel));

                //создаем на прямую через тутулу под видом кнопок
                RelativeLayout layoutSendButton = (RelativeLayout) v.findViewById(R.id.btnSendLayout);
                // Shown only in this mode, with its height matched to the toolbar.
                layoutSendButton.setVisibility(View.VISIBLE);
                layoutSendButton.getLayoutParams().height = getToolbarHeight();


                // Two send paths reach sendComment: this button and the emoji fragment's own send
                // callback set below.
                btnSendEdit.setOnClickListener(new SendClickListener(this, emoji));
                btnCancel.setOnClickListener(new CancelClickListener(this));
                // One instance serves both layouts and picks the toggle by the clicked view's id.
                View.OnClickListener listener = new ToggleClickListener(this);

                layoutOpasno.setOnClickListener(listener);
                layoutSrochno.setOnClickListener(listener);
                emojiFragment.setSendListener(new SendCommentListener(this, emoji));

                LinearLayout toolbar = (LinearLayout) footerView.findViewById(R.id.createlayout_update_reserve);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbar.getLayoutParams();

                int lastResortHeight = lp.topMargin;
                emojiFragment.setOverlayListener(new CommentOverlayListener(this));

            }

            // Comments show for every request-and-claims page, not only FIELD_ID 3.
            if (isRequestAndClaims)
            {
                adapter.setShowComments(true);
            }
        }
        listView.setAdapter(adapter);
        setupClickListeners();
    }

    /**
     * Sends the comment unless the user is in group "17" and no subtitle is set; in that case only
     * a toast is shown. Expects the footer toggles to exist, so it fits FIELD_ID 3 mode only.
     */
    void sendComment(EmojiEditFragment emojiFragment)
    {
        // 1 when a non-empty subtitle exists, else 0: group "17" with subtitle "" gets the toast,
        // with subtitle "X" the request is sent.
        int sendErrorEmployee = 0;

        if (getSubtitle() != null && !"".equals(getSubtitle()))
        {
            sendErrorEmployee++;
        }

        if (App.getUserGroups().contains("17") && sendErrorEmployee == 0)
        {

            String forbiddenText = App.getLocalizedText(R.string.reviews_forbidden_for_staff);
            Toast.makeText(getActivity(), forbiddenText, Toast.LENGTH_SHORT).show();

        }
        else
        {

            // Gathers the adapter's selected ids, both toggle states, the comment text and every
            // media item's path, in list order, for the request.
            ArrayList<String> selectedItems = adapter.getSelectedIds();

            boolean opasno = opasnoToggle.isChecked();
            boolean srochno = srochnoToggle.isChecked();
            String textComment = emojiFragment.getEditText().getText().toString();
            Log.d("mylog657", "TextComment " + textComment);

            MainActivity.lastTag = "";

            Log.d("mylog657", " selectedData =" + selectedItems);
            ArrayList<String> stringArrayList = new ArrayList<>();
            for (int i = 0; i < emojiFragment.getMediaItems().size(); i++)
            {
                stringArrayList.add(emojiFragment.getMediaItems().get(i).getPath());
            }


            OpinionSaveRequest request = new OpinionSaveRequest(objectKey, 5, textComment, srochno, opasno, stockId, selectedItems, stringArrayList, getSubtitle());
            request.setCallback(getSendCallback());
            App.getApiClient().execute(request);

        }
    }

    /**
     * Protected and non-final, so a subclass can substitute its own callback; a new
     * CommentSendCallback is made on each send.
     */
    protected ResponseCallback<Boolean> getSendCallback()
    {
        return new CommentSendCallback(this);
    }

    /**
     * Sums measured heights of every adapter row except the last, creating each through getView
     * with no recycled view; an empty adapter gives 0. With a footer added, ListView.getAdapter
     * returns a wrapper that counts it, so the skipped last position is the footer: rows of 100,
     * 120 and 80 plus footer give 300. CommentOverlayListener scrolls up by this total.
     */
    public static int measureListHeight(ListView listView)
    {
        int totalHeight = 0;

        ListAdapter listAdapter = listView.getAdapter();
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            if (i != listAdapter.getCount() - 1)
            {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
                Log.w("HEIGHT" + i, String.valueOf(totalHeight));
            }
        }
        return totalHeight;
    }


    /**
     * Загрузка базовых категорий, именно базовых!!
     */
    private void loadCategories()
    {
        if (getArguments() != null)
        {
        }

        // Rows are built only while the list is empty; categories outlives view rebuilds, so a
        // second setupViews call keeps the existing rows instead of adding duplicates.
        if (categories.size() == 0)
        {
            // Any exception, such as from a null infoBlock, is logged and leaves the rows added
            // before it.
            try
            {

                // Rows are appended in sub-item order, so row p matches
                // infoBlock.getSubItems().get(p), which handleItemClick relies on.
                for (int i = 0; i < infoBlock.getSubItems().size(); i++)
                {
                    InfoBlock subBlock = infoBlock.getSubItems().get(i);
                    InfoPageTabItem item = InfoBlockParser.createRow(subBlock, 5);
                    categories.add(item);
                }
            }
            catch (Exception e)
            {
                Log.e("mylog", "" + e);
                e.printStackTrace();
            }
        }
        else
        {
            Log.d("mylog", "arrayCategories уже заполнен");
        }
    }

    private void createTouchListener(View v)
    {

        LinearLayout searchLayout = (LinearLayout) v.findViewById(R.id.ll_search);
        searchLayout.setPadding(0, scaleByLongSide(0.01), 0, scaleByLongSide(0.01));

        LinearLayout mainLayout = (LinearLayout) v.findViewById(R.id.ll_main);

        // Text size in pixels is 3.1% of the long side: 1920 gives 59.52.
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize * (float) 0.031);
        searchField.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));
    }

    private void setupClickListeners()
    {
        backButton.setOnClickListener(new CategoriesBackClickListener(this));
        searchIcon.setOnClickListener(new CategoriesSearchClickListener(this));
        searchCancelIcon.setOnClickListener(new CategoriesSearchClearListener(this));

        listView.setOnItemClickListener(new CategoriesItemClickListener(this));
        menuButton.setOnClickListener(new CategoriesMenuClickListener(this));
    }


    /**
     * Opens an InfoPageFragment on the item's main block, passing along this block's enabled flag
     * and the subtitle; needs infoBlock set.
     */
    public void openCategory(InfoPageTabItem item)
    {
        InfoPageFragment itemInfo = new InfoPageFragment();
        itemInfo.setBlockEnabled(infoBlock.isEnabled());
        itemInfo.setSubtitle(getSubtitle());
        itemInfo.setBlockInfo(item.getMainInfoBlock());

        getListener().pushPage(itemInfo);
    }

    /**
     * Picks the next page for the sub-item at itemPosition from whether it has children and from
     * FIELD_ID. Needs arguments, since FIELD_ID and PAGE_COUNT are read without a null check.
     * PAGE_COUNT goes unchanged to RequestAndClaimsFragment and plus one to another
     * CategoriesSubFragment, e.g. 3 becomes 4 one level deeper; CommentSendCallback later opens
     * that page number.
     */
    public void handleItemClick(View view, final int itemPosition)
    {
        int fieldId = getArguments().getInt("FIELD_ID");
        int pageCount = getArguments().getInt("PAGE_COUNT");
        Log.d("mylog656", " MyRoomServicesFragment handleIsRequestPage = " + pageCount);

        if (infoBlock.getSubItems().get(itemPosition).getSubItems().size() > 0)
        {


            if (fieldId == 2)
            {
                // Counts the sub-item's children that have children of their own: children A
                // (leaf) and B (two children) give 1 and open another level; all leaves give 0.
                int sizeCountCounter = 0;
                for (int i = 0; i < infoBlock.getSubItems().get(itemPosition).getSubItems().size(); i++)
                {
                    if (infoBlock.getSubItems().get(itemPosition).getSubItems().get(i).getSubItems().size() > 0)
                    {
                        sizeCountCounter++;
                    }
                }

                if (sizeCountCounter == 0)
                {


                    // Every child is a leaf, so the sub-item itself is passed as both selections
                    // and PAGE_COUNT stays the same.
                    RequestAndClaimsFragment rsf = new RequestAndClaimsFragment();
                    rsf.setSubtitle(getSubtitle());
                    rsf.setInfoBlockSelectedForInvent(infoBlock.getSubItems().get(itemPosition));
                    rsf.setInfoBlockForProblems(infoBlock.getSubItems().get(itemPosition));
                    rsf.setInfoBlocks(infoBlocks);
                    Bundle bundle = new Bundle();
                    bundle.putInt("PAGE_COUNT", pageCount);

                    bundle.putInt("FIELD_ID", fieldId);
                    rsf.setArguments(bundle);
                    getListener().pushPage(rsf);

                }
                else
                {
                    //идем дальше
                    CategoriesSubFragment foo = new CategoriesSubFragment();
                    // Unlike the branch below, this one forwards neither OBJ_KEY nor STOCK_ID, so
                    // the next level gets null and 0.
                    foo.setSubtitle(getSubtitle());
                    foo.setInfoBlock(infoBlock.getSubItems().get(itemPosition));
                    foo.setInfoBlocks(infoBlocks);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IS_REQUEST_AND_CLAIMS", true);
                    bundle.putInt("FIELD_ID", fieldId);
                    bundle.putInt("PAGE_COUNT", pageCount + 1);
                    foo.setArguments(bundle);

                    getListener().pushPage(foo);
                }
            }
            else
            {
                // Any other FIELD_ID opens another level carrying OBJ_KEY and STOCK_ID, which
                // sendComment needs there.
                CategoriesSubFragment foo = new CategoriesSubFragment();
                foo.setSubtitle(getSubtitle());
                foo.setInfoBlock(infoBlock.getSubItems().get(itemPosition));
                foo.setInfoBlocks(infoBlocks);

                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_REQUEST_AND_CLAIMS", true);
                bundle.putInt("PAGE_COUNT", pageCount + 1);
                bundle.putInt("FIELD_ID", fieldId);
                bundle.putString("OBJ_KEY", objectKey);
                bundle.putInt("STOCK_ID", stockId);
                foo.setArguments(bundle);

                getListener().pushPage(foo);
            }

        }
        else
        {
            // Leaf sub-item: FIELD_ID 1 and 2 open a RequestAndClaimsFragment with it as the
            // object or invent selection; 3 flips the row's toggle; other values do nothing.
            switch (fieldId)
            {
                case 1:

                    RequestAndClaimsFragment rsf = new RequestAndClaimsFragment();
                    rsf.setSubtitle(getSubtitle());
                    Bundle bundle = new Bundle();
                    bundle.putInt("PAGE_COUNT", pageCount);

                    bundle.putInt("FIELD_ID", fieldId);
                    rsf.setArguments(bundle);
                    rsf.setInfoBlocks(infoBlocks);
                    rsf.setInfoBlockSelectedForObject(infoBlock.getSubItems().get(itemPosition));
                    getListener().pushPage(rsf);
                    break;
                case 2:
                    RequestAndClaimsFragment rsf2 = new RequestAndClaimsFragment();
                    rsf2.setSubtitle(getSubtitle());
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("FIELD_ID", fieldId);
                    bundle2.putInt("PAGE_COUNT", pageCount);
                    rsf2.setArguments(bundle2);
                    rsf2.setInfoBlocks(infoBlocks);
                    rsf2.setInfoBlockSelectedForInvent(infoBlock.getSubItems().get(itemPosition));
                    getListener().pushPage(rsf2);
                    break;
                case 3:
                    // Looks up toggleSrochno inside the clicked row view, not the footer field
                    // srochnoToggle.
                    ToggleButton cb = (ToggleButton) view.findViewById(R.id.toggleSrochno);

                    if (cb.isChecked())
                    {
                        cb.setChecked(false);
                    }
                    else
                    {
                        cb.setChecked(true);
                    }

                    break;
            }
        }
    }

    /**
     * Hides the soft keyboard using searchField's window token, so searchField must be attached.
     */
    public final void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    /**
     * If the search child is showing, closes it instead of going back: clearing the text fires
     * SearchTextWatcher, which refilters with "" and swaps the icons back.
     */
    @Override
    public void dispatchBack()
    {
        if (flipper.getDisplayedChild() == 0)
        {
            searchField.setText("");
            hideKeyboard();
            flipper.setDisplayedChild(1);
        }
        else
        {
            super.dispatchBack();
        }
    }

    /**
     * When the menu dialog reports isDismissed, it is dismissed and menuButton clicked
     * programmatically so the menu's click listener runs again under the new configuration, before
     * super runs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {

        if (dialog != null && dialog.isDismissed())
        {
            dialog.dismiss();
            menuButton.performClick();
        }
        super.onConfigurationChanged(newConfig);
    }


    public void setRequestMode(boolean requestMode)
    {
        this.requestMode = requestMode;
    }

    public void setInfoBlocks(List<InfoBlock> infoBlocks)
    {
        this.infoBlocks = infoBlocks;
    }

    /**
     * Back handling in three steps: close the search child, else close the comment overlay by
     * restoring the same header views setOverlay(false) restores, else ask the listener to go
     * back. Always returns true.
     */
    @Override
    public boolean inflateContent()
    {
        if (flipper.getDisplayedChild() == 0)
        {
            searchField.setText("");
            hideKeyboard();
            flipper.setDisplayedChild(1);
        }
        else
        {

            if (doneLayout.getVisibility() == View.VISIBLE) //убирание всех полей для коммента
            {
                searchIcon.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.GONE);
                menuButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                hideKeyboard();
            }
            else
            {
                getListener().onBack();
            }
        }
        return true;
    }

    public void setInfoBlock2(InfoBlock infoBlock2)
    {
        setInfoBlock(infoBlock2);
    }
}
