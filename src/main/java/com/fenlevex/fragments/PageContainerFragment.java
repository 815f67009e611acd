/*
 * Base page fragment whose content is built lazily. onCreateView inflates only an outer container,
 * and the page's own view from createContentView is added into it the first time attachPage runs,
 * either at once or deferred through requestAttach until onCreateView. After that, setupViews
 * measures the display, wires the toolbar, back, home and menu buttons to listener objects that
 * call back into the page, and hides the progress view. Subclasses override createContentView and
 * the empty hook methods, and navigation requests go out through the PageFragmentListener set with
 * setListener. Sizes are derived from the display's longer side, so layouts scale with the screen.
 */
package com.fenlevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlevex.R;
import com.fenlevex.common.utils.ui.ARFrameLayout;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.activation.SharedState;

import java.util.List;

public class PageContainerFragment extends Fragment {

    public static final String TAG = PageContainerFragment.class.getSimpleName();


    private static final Animation alphaAnimation = new AlphaAnimation(1f, 1f);

    static {
        alphaAnimation.setDuration(500);
    }

    public String getTitle() {
        return title;
    }
    public InfoBlock getInfoBlock() {
        return infoBlock;
    }

    public void setInfoBlock(InfoBlock infoBlock) {
        this.infoBlock = infoBlock;
    }

    private Handler handler = new Handler();

    public void onPageShow() {
    }

    public void onPageHide() {
    }

    /**
     * Block whose title setupToolbar shows when no explicit title is set; setInfoBlock and
     * setBlockInfo both write it.
     */
    public InfoBlock infoBlock;
    public PageFragmentListener listener;
    private LayoutInflater layoutInflater;
    private Bundle savedInstanceState;
    protected ViewGroup container;
    protected View rootView;
    protected View progressView;
    protected ARFrameLayout toolbarFrame;
    /**
     * Set first thing in inflateContent, so attachPage inflates the content view at most once per
     * instance.
     */
    protected boolean attached;
    public boolean showMenuIcon;
    /**
     * Set by requestAttach when attaching must wait for onCreateView to supply the container;
     * onCreateView clears it and attaches.
     */
    protected boolean pendingAttach;
    public View menuButton;
    public View backButton;
    public View homeButton;
    public TextView titleView;
    /**
     * Display sides in pixels, filled by setupViews; they are zero until then, so sizes scaled
     * earlier come out as 0.
     */
    public int shortSide;
    public int longSide;
    private boolean resetNavigation;
    private String subtitle;
    private List<ChangeRecord> items;
    private String title;
    public Toolbar toolbar;
    /**
     * Remembered so setupViews can apply it again once backButton and menuButton have been found.
     */
    private boolean backHidden;

    public void setShowMenuIcon(boolean showMenuIcon) {
        this.showMenuIcon = showMenuIcon;
    }

    // pages opened from the menu show the menu icon instead of back
    public void setMenuIconMode(boolean menuIconMode) {
        setShowMenuIcon(menuIconMode);
    }

    public List<ChangeRecord> getItems() {
        return items;
    }

    public PageFragmentListener getListener() {
        return listener;
    }

    public void setListener(PageFragmentListener listener) {
        this.listener = listener;
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isResetNavigation() {
        return resetNavigation;
    }

    public void setResetNavigation(boolean resetNavigation) {
        this.resetNavigation = resetNavigation;
        // Turning reset on also clears the pending tag shared through SharedState.
        if (this.resetNavigation) SharedState.pendingTag = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses must override this, because inflateContent calls setOnClickListener on the result
     * and a null return fails there.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Rounds a fraction of the longer display side to pixels.
     */
    public int scaleByLongSide(double x) {
        return (int) Math.round(x * longSide);
    }

    public int scaledSize(double x) {
        return scaleByLongSide(x);
    }

    /**
     * The toolbar is 8.8% of the longer side; with a 1920-pixel side, round(168.96) gives 169.
     */
    public int getToolbarHeight() {
        return scaleByLongSide(0.088);
    }

    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        // min and max make both values independent of orientation; for example, 1080x1920 gives
        // 1080 and 1920 either way round.
        shortSide = Math.min(display.getHeight(), display.getWidth());
        longSide = Math.max(display.getHeight(), display.getWidth());

        // This back button is looked up by name at runtime through resolveId, so a layout without
        // it yields null and gets no listener.
        View backButton = view.findViewById(resolveId("pagefragment_backbutton"));

        if (backButton != null) {
            backButton.setOnClickListener(new PageBackClickListener(this));
        }

        titleView = (TextView) view.findViewById(R.id.pagefragment_title);

        if (titleView != null) {
            // Selecting the title view lets a TextView set up for marquee scroll a long title.
            titleView.setSelected(true);
        }

        toolbarFrame = (ARFrameLayout) view.findViewById(resolveId("pagefragment_toolbar"));

        if (toolbarFrame != null) {
            toolbarFrame.setOnResizeListener(new PageResizeListener(this));
            toolbarFrame.setOnTouchListener(createTouchListener(toolbarFrame));
        }

        // This field (toolbar_button_back) is separate from the local backButton above
        // (pagefragment_backbutton); setBackHidden only affects this one.
        this.backButton = view.findViewById(R.id.toolbar_button_back);

        if (this.backButton != null) {
            (this.backButton).setOnClickListener(new ToolbarBackClickListener(this));
            (this.backButton).setOnTouchListener(createTouchListener(this.backButton));
        }

        this.homeButton = view.findViewById(R.id.toolbar_button_home);

        if (this.homeButton != null) {
            (this.homeButton).setOnClickListener(new ToolbarHomeClickListener(this));
            (this.homeButton).setOnTouchListener(createTouchListener(this.homeButton));
        }

        menuButton = view.findViewById(R.id.toolbar_button_menu);

        if (menuButton != null) {
            menuButton.setOnClickListener(new ToolbarMenuClickListener(this));
        }

        progressView = view.findViewById(R.id.pagefragment_pwl);
        // Progress starts hidden, and a backHidden value set before the views existed is applied
        // now.
        setProgressVisible(false);
        setBackHidden(backHidden);
    }


    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void onLayoutChanged(int w, int h, int oldw, int oldh) {
    }


    /**
     * When back stays visible, the menu button is moved to the right edge and centred vertically;
     * passing true leaves the menu button where it is. The menu button's layout params must be
     * FrameLayout params, or the cast fails.
     */
    public void setBackHidden(boolean backHidden) {
        this.backHidden = backHidden;
        if (this.menuButton != null && !this.backHidden) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.menuButton.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            this.menuButton.setLayoutParams(layoutParams);
        }
        if (this.backButton != null)
            this.backButton.setVisibility(this.backHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Inflates the content on the first call only, then reports the page to the listener on every
     * call. The listener must be set and onCreateView must already have run, since inflateContent
     * reads container.
     */
    public void attachPage() {
        if (!isAttached()) inflateContent();
        getListener().onPageAttached(this);
    }

    /**
     * Use this instead of attachPage before the view exists; onCreateView performs the attach when
     * it runs.
     */
    public void requestAttach() {
        this.pendingAttach = true;
    }

    public void onPageDetached() {

    }

    /**
     * The order matters: attached is set first, the content goes into the fragment_rootview frame,
     * setupViews binds the toolbar parts inside it, and only then does onContentViewCreated let
     * the subclass work with fully wired views.
     */
    private void inflateContent() {
        attached = true;
        FrameLayout contentFrame = (FrameLayout) container.findViewById(R.id.fragment_rootview);
        View contentView = createContentView(layoutInflater, container, savedInstanceState);
        contentView.setOnClickListener(new PageContentClickListener(this));
        contentFrame.addView(contentView);
        setupViews(contentView, layoutInflater, container, savedInstanceState);
        onContentViewCreated(contentView, layoutInflater, container, savedInstanceState);
    }

    protected void onContentViewCreated(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public void onPageAppeared() {
    }


    /**
     * The explicit title overrides the info block's title because it is applied second.
     * showMenuIcon picks either a menu icon with the back item hidden, or a back arrow with the
     * back item visible and clickable. Nothing happens if the container has no toolbar_actionbar
     * view.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) container.findViewById(R.id.toolbar_actionbar);
        if (toolbar == null) return;

        if (getInfoBlock() != null) {
            toolbar.setTitle(getInfoBlock().getTitle());
        }

        if (getTitle() != null) {
            toolbar.setTitle(getTitle());
        }

        toolbar.inflateMenu(R.menu.menu_infos_page_fragment);
        MenuItem itemBack = toolbar.getMenu().findItem(R.id.action_back_menu);

        if (showMenuIcon) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            toolbar.setNavigationOnClickListener(new ToolbarMenuNavigationListener(this));
            itemBack.setVisible(false);
        }

        else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new ToolbarBackNavigationListener(this));
            itemBack.setVisible(true);
            itemBack.setOnMenuItemClickListener(new ToolbarMenuItemClickListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootContainer, Bundle savedInstanceState) {
        // Only the outer container is inflated here; the page's content is added later by
        // attachPage.
        container = (ViewGroup) inflater.inflate(R.layout.fragment_pagecontainer, rootContainer, false);
        rootView = container;
        layoutInflater = inflater;
        this.savedInstanceState = savedInstanceState;

        // An attach requested before the view existed is carried out now, using the inflater and
        // state just stored.
        if (pendingAttach) {
            pendingAttach = false;
            attachPage();
        }

        return container;
    }

    /**
     * Forwards to the listener's onBack; with no listener set, nothing happens.
     */
    public void dispatchBack() {
        if (listener != null) listener.onBack();
    }

    /**
     * Does nothing until setupViews has found the progress view.
     */
    public void setProgressVisible(boolean progressVisible) {
        if (progressView != null) {
            if (progressVisible) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                hideProgress();
            }
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard for whichever view of the activity has focus; nothing happens when
     * there is no activity or no focused view.
     */
    public void hideKeyboard() {
        View view;
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            view = activity.getCurrentFocus();
            if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Looks up an id by its resource name in the activity's package; returns 0 when no id has that
     * name.
     */
    protected int resolveId(String name) {
        return getResources().getIdentifier(name, "id", getActivity().getPackageName());
    }

    public void onItemCountChanged(int itemCount) {
    }


    /**
     * Returns the field's text, or an empty string for a null field or null text.
     */
    public String getTextOrEmpty(EditText editText) {
        if (editText == null) {
            return "";
        }
        else {
            Editable editable = editText.getText();
            if (editable == null) return "";
            else return editable.toString();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;

        if (nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new PageAnimationListener(this));
        }
        else {
            onPageHide();
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }

        return animation;
    }

    /**
     * Each touchable toolbar part gets its own PageTouchListener bound to that view.
     */
    private View.OnTouchListener createTouchListener(View view) {
        return new PageTouchListener(this, view);
    }

    public void setBlockInfo(InfoBlock infoBlock) {
        this.infoBlock = infoBlock;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }
    public void setItems(List<ChangeRecord> items) {
        this.items = items;
    }

    public void setTitle2(String title) {
        this.title = title;
    }

    /**
     * Only stores the title read by getTitle and setupToolbar; it does not update titleView, which
     * setTitleText does.
     */
    public void setTitle(String title) {
        setTitle2(title);
    }

    // the tab the page was opened from (category lists hand it on to the pages they open)
    private String tabTag;

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    public String getTabTag() {
        return tabTag;
    }
}
