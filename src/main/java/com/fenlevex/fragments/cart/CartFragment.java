/*
 * Shows the cart screen: a toolbar with an item count, a list of App.cartItems through
 * CartAdapter, an order bar with the localized total, and an empty-cart message. setupViews finds
 * the views, sizes them, sets up listeners and builds the adapter, then calls loadCart. loadCart
 * hides the list and shows the loading layout while an AccountRequestEvent runs. inflateContent
 * later hides the loading layout, and updateCount chooses between the list and the empty message.
 * Listener classes in this package reach the private helpers through the static access methods,
 * which send remove and status requests to the API client.
 */
package com.fenlevex.fragments.cart;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.AccountRequestEvent;
import com.fenlevex.api.CartAddEvent;
import com.fenlevex.api.CartRemoveRequest;
import com.fenlevex.common.views.BadgeView;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

public class CartFragment extends PageContainerFragment {


    /**
     * Item action listener handed to CartAdapter; built in setupViews around this fragment.
     */
    CartItemListener listener3;
    User2 cart;
    BadgeView badge;
    CartAdapter adapter;
    ListView cartList;
    TextView emptyCartView;
    TextView countView;
    TextView orderButtonView;
    TextView orderTotalView;
    LinearLayout orderLayout;
    RelativeLayout mainLayout;
    LinearLayout loadingLayout;
    LinearLayout topLayout;
    TextView titleView5;
    ImageView backButton2;
    ImageView starButton;
    LayoutInflater inflater;
    private Toolbar toolbar6;

    // Accessors for the listener classes of this package
    static CharSequence access$3200(CartFragment fragment, String prefix, String text) {
        return fragment.concatBoldPrefix(prefix, text);
    }

    static void access$3400(CartFragment fragment, int entryid, int subid) {
        fragment.requestOrder(entryid, subid);
    }

    static void access$3500(CartFragment fragment, String id, int status) {
        fragment.requestStatus(id, status);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cart = App.getUser2();
    }

    /**
     * Must run after the inflater field is stored, since it inflates the right-hand toolbar layout
     * with it. It must also run before layoutViews, which sizes the countView found here.
     */
    public void createTouchListener(final View view) {
        toolbar6 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);

        LinearLayout rightlayoutcontainer = (LinearLayout) toolbar6
                .findViewById(R.id.tollbarAdditionallLayout);

        // Inflated without a parent, so the XML root's layout parameters are dropped and the
        // container's defaults apply when it is added.
        View child = inflater.inflate(
                R.layout.fragment_cart_toolbarlayout_right, null, false);
        rightlayoutcontainer.addView(child);

        countView = (TextView) child.findViewById(R.id.tv_count);

        toolbar6.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar6.setNavigationOnClickListener(new ToolbarBackClickListener(this));

        toolbar6.setTitle(App.getLocalizedText(R.string.cart_title));
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }

    /**
     * Runs when the page is shown again. It redraws the list and rewrites the total line from the
     * adapter's current price, so both match the current cart items.
     */
    @Override
    public void attachPage() {
        super.attachPage();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (orderTotalView != null) {
            CharSequence concat = TextUtils.concat(App.getLocalizedText(R.string.vsego), " ", adapter.buildTotalPrice());
            orderTotalView.setText(concat);
        }
    }

    @Override
    protected void setupViews(View root, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        super.setupViews(root, inflater, container, savedInstanceState);

        // Stored before createTouchListener, which inflates the toolbar layout through this field.
        this.inflater = inflater;

        createTouchListener(root);

        backButton2 = (ImageView) root.findViewById(R.id.img_back);
        starButton = (ImageView) root.findViewById(R.id.img_star);

        titleView5 = (TextView) root.findViewById(R.id.tv_title);
        orderTotalView = (TextView) root.findViewById(R.id.tv_order1);
        orderButtonView = (TextView) root.findViewById(R.id.tv_order2);
        emptyCartView = (TextView) root.findViewById(R.id.tv_empty_cart);

        emptyCartView.setText(App.getLocalizedText(R.string.empty_cart));
        titleView5.setText(App.getLocalizedText(R.string.cart_title));

        topLayout = (LinearLayout) root.findViewById(R.id.ll_top);
        orderLayout = (LinearLayout) root.findViewById(R.id.ll_order);
        mainLayout = (RelativeLayout) root.findViewById(R.id.ll_main);
        loadingLayout = (LinearLayout) root.findViewById(R.id.ll_loading);

        // The star image is hidden but still takes up space; setupBadge attaches the badge to it.
        starButton.setVisibility(View.INVISIBLE);

        cartList = (ListView) root.findViewById(R.id.lv_main);

        backButton2.setOnClickListener(new BackButtonClickListener(this));

        // Needs the text views found above. layoutViews, called next, also needs countView from
        // createTouchListener.
        applyFonts();

        layoutViews(root);

        listener3 = new CartItemActionListener(this);


        // The adapter gets the screen's short and long sides for its own sizing, plus both
        // listeners for item actions.
        adapter = new CartAdapter(getActivity(),
                App.cartItems, shortSide, longSide, listener3, getListener());
        cartList.setAdapter(adapter);
        setupBadge();
        // The badge counts selected items from the adapter, while the toolbar count set in
        // updateCount uses the total quantity instead.
        int selectedCount = adapter.countSelected();
        badge.setText("" + selectedCount);

        orderLayout.setOnClickListener(new OrderClickListener(this));

        // Called last, so every view it hides or shows has already been found.
        loadCart();
    }

    /**
     * Makes the prefix bold and leaves the text plain. For example, prefix "Room: " and text "12"
     * give "Room: 12" with only the first six characters bold. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
     * bold from spreading to text inserted at either edge.
     */
    private CharSequence concatBoldPrefix(String prefix, String text) {
        SpannableString prefixSpannable = new SpannableString(prefix);
        SpannableString textSpannable = new SpannableString(text);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        prefixSpannable.setSpan(boldStyle, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return TextUtils.concat(prefixSpannable, textSpannable);
    }

    /**
     * Ends the loading state that loadCart starts: it redraws the list, hides the loading layout,
     * and lets updateCount pick the list or the empty message.
     */
    final void inflateContent() {
        adapter.notifyDataSetChanged();
        loadingLayout.setVisibility(View.GONE);
        updateCount();
    }

    private void loadCart() {
        // Both the list and the empty message are hidden, so only the loading layout shows until
        // the request is answered.
        emptyCartView.setVisibility(View.GONE);
        cartList.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        AccountRequestEvent req = new AccountRequestEvent();
        req.setCallback(new CartLoadedCallback(this));
        App.getApiClient().execute(req);
    }

    /**
     * Builds the removal id from the entry and, when nonzero, the sub-entry. For example, entryid
     * 12 with subid 3 gives "12:3", and subid 0 gives "12". Both numbers are also set separately
     * on the request, and ItemRemovedCallback gets the response.
     */
    private void requestOrder(int entryid, int subid) {
        String id = "" + entryid;
        if (subid != 0) {
            id += ":" + subid;
        }
        CartRemoveRequest req = new CartRemoveRequest(id);
        req.setEntryId(entryid);
        req.setSubEntryId(subid);
        req.setCallback(new ItemRemovedCallback(this));
        App.getApiClient().execute(req);
    }

    /**
     * Sends the id and status as a CartAddEvent with no callback, so this screen does not react to
     * its result.
     */
    private void requestStatus(String id, int status) {
        CartAddEvent car = new CartAddEvent(id, status);
        App.getApiClient().execute(car);
    }

    /**
     * Sizes views from screen measures. The order bar matches the toolbar height. The bottom
     * strip, the divider and the text sizes are fractions of the long side, and text sizes are
     * given in pixels.
     */
    private void layoutViews(View root) {
        LinearLayout bottom1overlay = (LinearLayout) root.findViewById(R.id.ll_order);
        bottom1overlay.getLayoutParams().height = getToolbarHeight();

        LinearLayout bottom = (LinearLayout) root.findViewById(R.id.ll_botom);
        bottom.getLayoutParams().height = scaleByLongSide(0.01);

        LinearLayout lineOrderTitle = (LinearLayout) root.findViewById(R.id.ll_order_line);
        lineOrderTitle.getLayoutParams().height = scaleByLongSide(0.067);
        lineOrderTitle.getLayoutParams().width = scaleByLongSide(0.002);

        orderTotalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByLongSide(0.03));
        orderButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByLongSide(0.03));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByLongSide(0.026));
    }

    private void applyFonts() {
        orderTotalView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));
        orderButtonView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));
        orderButtonView.setText(App.getLocalizedText(R.string.oformit));
        emptyCartView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Zoe2ePSU.ttf"));
    }

    /**
     * Sizes the badge from longSide. With longSide 1920 the text is 28.8 px and the width and
     * height are (int)48.96 = 48. The margins are (int)23.04 = 23 and (int)16.896 = 16.
     */
    private void setupBadge() {
        badge = new BadgeView(getActivity(), starButton);
        badge.setBadgePosition(1);
        badge.setTextColor(Color.BLACK);
        badge.setBadgeMargin((int) (longSide * 0.015 * .8), (int) (longSide * 0.011 * .8));
        badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, longSide * 0.015F);
        int sizeBad = (int) (longSide * 0.0255);
        badge.setWidth(sizeBad);
        badge.setHeight(sizeBad);
        badge.setGravity(Gravity.CENTER);
        badge.setBackgroundResource(R.drawable.badge_bg);
    }


    /**
     * Shows the list and the order bar when the total quantity is above zero; otherwise it shows
     * only the empty message, so a quantity of 0 hides the order bar. The total line is rewritten
     * on every call.
     */
    final void updateCount() {
        if (adapter != null) {
            int selectedCount = adapter.totalQuantity();
            countView.setText("" + selectedCount);

            if (selectedCount > 0) {
                emptyCartView.setVisibility(View.GONE);
                cartList.setVisibility(View.VISIBLE);
                orderLayout.setVisibility(View.VISIBLE);
            } else {
                orderLayout.setVisibility(View.GONE);
                emptyCartView.setVisibility(View.VISIBLE);
                cartList.setVisibility(View.GONE);
            }

            CharSequence concat = TextUtils.concat(App.getLocalizedText(R.string.vsego), " ", adapter.buildTotalPrice());
            orderTotalView.setText(concat);
        }

        // Sent on every call, whether or not the adapter exists yet, so receivers of this action
        // hear about each count update.
        Intent intent = new Intent(InfoPageFragment.UPDATE_APP_CART_ACTION);
        App.getInstance2().sendBroadcast(intent);

    }
}
