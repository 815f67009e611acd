/*
 * Builds a scrolling catalogue page from infoBlock. It shows the block's price rows, one filter
 * row per list-type child block, pack rows with quantity buttons, a total row and gift, cart and
 * order buttons. Pack quantities are kept only as the text of each row's amount button, and unit
 * prices only as a Double tag on the unit view, so updateTotal and submitReservation read them
 * back by view ID. filterMaps and rowData are parallel lists indexed by filter row. checkedMap
 * carries pack quantities by row index into and out of the page.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.AccountRequestEvent;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.OrderedRow;
import com.fenlevex.data.order.CartGroup;
import com.fenlevex.data.order.PriceDetails;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.cart.CartFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue / price tab of an info page: the price rows of the block (PRICE_LIST), its packs with a
 * quantity each (PACK_LIST / fTBL_PACK), the filter rows of its list fields, the total, and the buttons
 * that put the chosen price into the cart or the chosen packs into the cart and go on to the order.
 */
public class CatalogFragment extends TabFragment {

    /** The price chosen last: its amount and its currency/price label. */
    static class PriceSelection {
        /**
         * Amount as a string for App.formatPrice; it stays "0" until buildPrices picks a first
         * price.
         */
        String value = "0";
        /**
         * Currency or price label, passed along with value to the price helpers and the touch
         * listeners.
         */
        String price = "";
    }

    /**
     * The ScrollView that onCreateView returns.
     */
    View rootView;
    TextView priceView;
    TextView totalLabel;
    TextView detailsView;
    Button cartButton;
    Button reserveButton;
    /**
     * Holds one clickable text row per entry of prices.
     */
    LinearLayout priceContainer;
    /**
     * Holds the filter rows made by rebuildRows, one per entry of rowData.
     */
    LinearLayout rowContainer;
    /**
     * Holds one row per pack; its child count decides whether the order button is shown.
     */
    LinearLayout reservationContainer;
    /**
     * Set to reservationContainer in onCreateView, so both names reach the same pack rows.
     */
    LinearLayout quantityContainer;

    /**
     * updateTotal copies selectedPrice's description and price into this object each time it runs.
     */
    final PriceSelection selectedBlock = new PriceSelection();
    PriceDetails selectedPrice;
    /**
     * Header of the chosen price. updateTotal compares it with "itemId:priceId" of each cart item,
     * so a header such as "12:3" matches item 12 with price 3.
     */
    String selectedKey = "";
    /**
     * Filter name mapped to its joined chosen labels, and pack name mapped to its quantity as a
     * string.
     */
    Map<String, String> selectedValues = new HashMap<>();
    /**
     * Entry i belongs to rowData entry i. It holds TEMP_FILTERS (label to field map) and
     * CHOSEN_VAL (the chosen labels).
     */
    List<Map<String, Object>> filterMaps = new ArrayList<>();
    List<InfoBlock2> rowData = new ArrayList<>();
    /**
     * Pack row index mapped to quantity; it comes from the CHECKED_MAP argument and is refilled by
     * submitReservation.
     */
    HashMap<Integer, Integer> checkedMap = new HashMap<>();
    Map<String, Object> tabInfo;
    /**
     * True when the activity's intent carries a PACKAGE extra, whose value goes to packageName.
     */
    boolean returnMode;
    String packageName;

    private List<PriceDetails> prices = new ArrayList<>();
    private boolean catalogFlag;
    private boolean enabled = true;
    private String variant;
    private String title;

    // synthetic accessor kept by the decompiled closures (FilterDialogButtons, FilterItemPicker)
    static void access$3300(CatalogFragment fragment, int position) {
        // Passes the row position straight to applyFilter.
        fragment.applyFilter(position);
    }

    public void setCatalogFlag(boolean catalogFlag) {
        this.catalogFlag = catalogFlag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExtras(Map<String, Object> extras) {
        this.tabInfo = extras;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PageFragmentListener getNavigator() {
        return getListener();
    }

    public List<ChangeRecord> getComments() {
        // Returns an empty list instead of null when there are no items.
        return getItems() != null ? getItems() : new ArrayList<ChangeRecord>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Context context = getActivity();

        // The default empty map is replaced only when the argument is present; the cast is
        // unchecked.
        if (getArguments() != null && getArguments().getSerializable("CHECKED_MAP") != null) {
            checkedMap = (HashMap<Integer, Integer>) getArguments().getSerializable("CHECKED_MAP");
        }
        // getActivity() must be non-null here, so this runs only while the fragment is attached.
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("PACKAGE")) {
            returnMode = true;
            packageName = intent.getStringExtra("PACKAGE");
        }

        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = newLayout(context, LinearLayout.VERTICAL);
        // Padding is 1.2% of the screen's long side, the same on all four edges.
        int padding = scaleByLongSide(0.012);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);

        priceContainer = newLayout(context, LinearLayout.VERTICAL);
        rowContainer = newLayout(context, LinearLayout.VERTICAL);
        reservationContainer = newLayout(context, LinearLayout.VERTICAL);
        // the pack rows carry the quantities too
        quantityContainer = reservationContainer;
        detailsView = new HFTextView(context);

        LinearLayout totalRow = newLayout(context, LinearLayout.HORIZONTAL);
        totalLabel = new HFTextView(context);
        priceView = new HFTextView(context);
        priceView.setGravity(Gravity.RIGHT);
        // A zero width with weight 1 splits the row equally between label and amount.
        totalRow.addView(totalLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        totalRow.addView(priceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        priceView.setOnClickListener(new CurrencyClickListener(this));

        LinearLayout buttonRow = newLayout(context, LinearLayout.HORIZONTAL);
        Button giftButton = new HFButton(context);
        giftButton.setText(App.getLocalizedText(R.string.map_gift));
        giftButton.setOnClickListener(new GiftClickListener(this));
        cartButton = new HFButton(context);
        cartButton.setText(App.getLocalizedText(R.string.v_korziny));
        // The tag records whether the chosen price is in the cart: updateTotal sets it and
        // reloadItems reads it.
        cartButton.setTag(Boolean.valueOf(false));
        cartButton.setOnClickListener(new CartClickListener(this));
        reserveButton = new HFButton(context);
        reserveButton.setText(App.getLocalizedText(R.string.oformit));
        reserveButton.setOnClickListener(new ReserveClickListener(this));
        buttonRow.addView(giftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttonRow.addView(cartButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttonRow.addView(reserveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        content.addView(priceContainer);
        content.addView(detailsView);
        content.addView(rowContainer);
        content.addView(reservationContainer);
        content.addView(totalRow);
        content.addView(buttonRow);

        // The order matters. buildPrices writes into detailsView and priceView, built above.
        // buildFilters fills rowData before rebuildRows draws it. buildPacks must run before the
        // order button's visibility is taken from the child count.
        buildPrices();
        buildFilters();
        rebuildRows(rowData);
        buildPacks();

        // With no price the cart button is hidden; with no pack rows the order button is hidden.
        cartButton.setVisibility(prices.isEmpty() ? View.GONE : View.VISIBLE);
        reserveButton.setVisibility(reservationContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        cartButton.setEnabled(enabled);
        reserveButton.setEnabled(enabled);
        giftButton.setEnabled(enabled);

        // The parent's type decides which appear callback is registered; any other parent gets
        // none.
        Fragment parent = getParentFragment();
        if (parent instanceof InfoPageFragment) {
            ((InfoPageFragment) parent).setPageAppearListener(new InfoPageAppearListener(this));
        } else if (parent instanceof ReservationTabFragment) {
            ((ReservationTabFragment) parent).setCallback(new ReservationPageAppearListener(this));
        }

        // When some pack quantity is above zero, this replaces the shown price with the pack
        // total.
        updateTotal();
        rootView = scrollView;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateTotal uses views built in onCreateView, and cartButton stays null until that has
        // run.
        if (cartButton != null) {
            updateTotal();
        }
    }

    private static LinearLayout newLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    /** The price rows of the block (PRICE_LIST); the first one is chosen. */
    private void buildPrices() {
        // Clearing first keeps a second call from adding prices and rows twice.
        prices.clear();
        priceContainer.removeAllViews();
        // Without a block the price list stays empty, so the cart button is hidden later.
        if (infoBlock == null) return;
        for (CartGroup group : CartGroup.listFromBlock(infoBlock)) {
            prices.add(group.buildPriceDetails());
        }
        for (PriceDetails details : prices) {
            HFTextView row = new HFTextView(getActivity());
            row.setText(details.name + "  " + App.formatPrice(details.description));
            // Each row carries its own PriceDetails, so one shared kind of listener can serve all
            // rows.
            row.setTag(details);
            row.setPadding(0, scaleByLongSide(0.008), 0, scaleByLongSide(0.008));
            row.setOnClickListener(new PriceRowClickListener(this));
            priceContainer.addView(row);
        }
        // The first price is chosen by default, and its header becomes selectedKey.
        if (!prices.isEmpty()) {
            PriceDetails first = prices.get(0);
            selectedPrice = first;
            selectedKey = first.header;
            selectedBlock.value = first.description;
            selectedBlock.price = first.price;
            detailsView.setText(first.details);
            resetPrice(priceView, selectedBlock.value, selectedBlock.price, App.formatPrice(selectedBlock.value));
            // The touch listener gets the whole price list, not only the chosen entry.
            priceView.setOnTouchListener(new BlockPriceTouchListener(this, prices));
        }
    }

    /** The list fields of the block give one filter row each. */
    private void buildFilters() {
        rowData.clear();
        filterMaps.clear();
        // Without child blocks there are no filter rows and rowData stays empty.
        if (infoBlock == null || infoBlock.getInfoBlocks() == null) return;
        for (InfoBlock2 block : infoBlock.getInfoBlocks()) {
            // Child blocks of other types are skipped, so a rowData index need not equal the index
            // in getInfoBlocks.
            if (!"list".equals(block.type) && !"finding_link".equals(block.type) && !"join_link".equals(block.type)) {
                continue;
            }
            LinkedHashMap<String, Map<String, String>> nameToFields = new LinkedHashMap<>();
            for (OrderedRow value : block.values) {
                Map<String, String> fields = new HashMap<>();
                // A missing key falls back to the order as text; for example, key null with order
                // 4 gives "4".
                fields.put(value.key != null ? value.key : "" + value.order, value.value);
                // Keyed by display label. A repeated label replaces the earlier fields but keeps
                // the first label's place in the order.
                nameToFields.put(value.value, fields);
            }
            Map<String, Object> fieldsMap = new HashMap<>();
            fieldsMap.put("TEMP_FILTERS", nameToFields);
            // Starts with nothing chosen, so the row's value text is empty.
            fieldsMap.put("CHOSEN_VAL", new HashMap<String, String>());
            rowData.add(block);
            filterMaps.add(fieldsMap);
        }
    }

    /** Shows the filter rows with their chosen values; a tap opens the choice dialog (FilterRowClickListener). */
    void rebuildRows(List<InfoBlock2> rows) {
        // Index i reads filterMaps as well, so rows must line up with rowData. rowContainer is not
        // cleared here, so calling this twice adds the rows again.
        for (int i = 0; i < rows.size(); i++) {
            InfoBlock2 block = rows.get(i);
            LinearLayout row = newLayout(getActivity(), LinearLayout.HORIZONTAL);
            HFTextView nameView = new HFTextView(getActivity());
            nameView.setText(block.name);
            HFTextView valueView = new HFTextView(getActivity());
            valueView.setGravity(Gravity.RIGHT);
            Map chosen = (Map) filterMaps.get(i).get("CHOSEN_VAL");
            StringBuilder text = new StringBuilder();
            // Labels are joined with ", " in the map's iteration order; for example, Red and Blue
            // give "Red, Blue".
            for (Object label : chosen.values()) {
                if (text.length() > 0) text.append(", ");
                text.append(label);
            }
            valueView.setText(text.toString());
            row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.setPadding(0, scaleByLongSide(0.008), 0, scaleByLongSide(0.008));
            row.setOnClickListener(new FilterRowClickListener(this, i, block, valueView));
            rowContainer.addView(row);
        }
    }

    /** A choice in one filter row: remembers it and clears the rows after it, which depend on it. */
    void applyFilter(int position) {
        InfoBlock2 block = rowData.get(position);
        Map chosen = (Map) filterMaps.get(position).get("CHOSEN_VAL");
        StringBuilder text = new StringBuilder();
        for (Object label : chosen.values()) {
            if (text.length() > 0) text.append(", ");
            text.append(label);
        }
        // With nothing chosen, the name is stored with an empty string.
        selectedValues.put(block.name, text.toString());
        // Rows after the changed one are reset. For example, position 0 of three rows clears rows
        // 1 and 2. Nothing is redrawn here.
        for (int i = position + 1; i < filterMaps.size(); i++) {
            filterMaps.get(i).put("CHOSEN_VAL", new HashMap<String, String>());
            selectedValues.remove(rowData.get(i).name);
        }
    }

    List buildFilterList(LinkedHashMap nameToFields) {
        // Labels come back in the LinkedHashMap's insertion order.
        return new ArrayList<Object>(nameToFields.keySet());
    }

    /** The packs of the block, each with its unit price and a quantity button (PackAmountClickListener). */
    private void buildPacks() {
        reservationContainer.removeAllViews();
        if (infoBlock == null || infoBlock.getPackList() == null) return;
        JSONArray packList = infoBlock.getPackList();
        for (int i = 0; i < packList.length(); i++) {
            JSONObject pack = packList.optJSONObject(i);
            // An entry that is not an object is used as a key into the table pack.
            if (pack == null && infoBlock.getTablePack() != null) {
                pack = infoBlock.getTablePack().optJSONObject(packList.optString(i));
            }
            // An entry found in neither place gets no row.
            if (pack == null) continue;

            // Without an ID, the entry's index in the list serves as the ID.
            String id = JsonHelper.getString(pack, "ID", "" + i);
            String name = JsonHelper.getString(pack, "NAME", "");
            JSONObject priceObject = pack.optJSONObject("PRICE");
            // PRICE may be an object with SUM and CURRENCY, or a plain number with no currency; a
            // missing price counts as 0.
            double unitPrice = priceObject != null ? JsonHelper.getDouble(priceObject, "SUM", 0)
                    : JsonHelper.getDouble(pack, "PRICE", 0);
            String currency = priceObject != null ? JsonHelper.getString(priceObject, "CURRENCY", "") : "";

            PriceDetails details = new PriceDetails();
            details.setHeader(id);
            details.setName(name);
            // The unit price is kept as text of the double, for example "50.0".
            details.setDescription("" + unitPrice);
            details.setPrice(currency);
            // The restored quantity is looked up by the entry's index in packList.
            Integer checked = checkedMap != null ? checkedMap.get(i) : null;
            int quantity = checked != null ? checked : 0;

            LinearLayout row = newLayout(getActivity(), LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            HFTextView nameView = new HFTextView(getActivity());
            nameView.setText(name);
            TextView unitView = new HFTextView(getActivity());
            // These IDs let updateTotal and submitReservation find the views inside each row. The
            // Double tag is the unit price used in arithmetic.
            unitView.setId(R.id.reservation_paket_summa);
            unitView.setTag(Double.valueOf(unitPrice));
            unitView.setText(App.formatPrice("" + unitPrice));
            HFButton amountButton = new HFButton(getActivity());
            amountButton.setId(R.id.create_reserve_old_button);
            amountButton.setText("" + quantity);
            amountButton.setTag(id);
            HFTextView sumView = new HFTextView(getActivity());
            sumView.setId(R.id.create_reserve_old_summa);
            // The row sum is shown only when the quantity is above zero; for example, 2 × 50.0
            // gives "100.0", then formatted.
            if (quantity > 0) {
                showPrice(sumView, "" + quantity * unitPrice, currency, App.formatPrice("" + quantity * unitPrice));
                selectedValues.put(name, "" + quantity);
            }
            amountButton.setOnClickListener(new PackAmountClickListener(this, amountButton, details, sumView));

            row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            row.addView(unitView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(amountButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(sumView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            reservationContainer.addView(row);
        }
    }

    void showPrice(TextView view, String value, String price, String formatted) {
        // Grey text, used for pack sums; resetPrice uses the sale colour and highlightPrice uses
        // orange.
        view.setTextColor(getResources().getColor(R.color.darkererrr_gray));
        view.setText(formatted);
    }

    void resetPrice(TextView view, String value, String price, String formatted) {
        view.setTextColor(getResources().getColor(R.color.catalog_price_with_sale));
        view.setText(formatted);
    }

    void highlightPrice(TextView view, String value, String price, String formatted) {
        view.setTextColor(getResources().getColor(R.color.changes_orange));
        view.setText(formatted);
    }

    /** The total of the chosen packs and whether the chosen price is already in the cart. */
    void updateTotal() {
        double total = 0;
        double count = 0;
        for (int i = 0; i < reservationContainer.getChildCount(); i++) {
            View row = reservationContainer.getChildAt(i);
            TextView unitView = (TextView) row.findViewById(R.id.reservation_paket_summa);
            HFButton amountButton = (HFButton) row.findViewById(R.id.create_reserve_old_button);
            // The button text must be a plain number, as buildPacks writes it, or parsing throws.
            double quantity = Double.parseDouble(amountButton.getText().toString());
            count += quantity;
            // For example, rows 2 × 50.0 and 1 × 30.0 give count 3 and total 130.0.
            total += ((Double) unitView.getTag()).doubleValue() * quantity;
        }
        // With no pack chosen, the price view keeps showing the chosen price.
        if (count > 0) {
            totalLabel.setText(App.getLocalizedText(R.string.my_room_service_itogo) + ":");
            resetPrice(priceView, "" + total, selectedBlock.price, App.formatPrice("" + total));
            priceView.setOnTouchListener(new TotalPriceTouchListener(this, total, selectedBlock.price));
        }
        if (selectedPrice != null) {
            selectedBlock.value = selectedPrice.description;
            selectedBlock.price = selectedPrice.price;
        }

        boolean inCart = false;
        if (App.cartItems != null) {
            for (int i = 0; i < App.cartItems.size(); i++) {
                // The price stays marked as in the cart if any cart item matches selectedKey.
                if ((App.cartItems.get(i).itemId + ":" + App.cartItems.get(i).priceId).equals(selectedKey)) {
                    inCart = true;
                }
            }
        }
        if (inCart) {
            // The orange background and "in cart" text go with tag true; the else branch restores
            // the default look and tag false.
            cartButton.setBackgroundColor(getResources().getColor(R.color.darkerer_orange));
            cartButton.setText(App.getLocalizedText(R.string.v_korzine));
            cartButton.setTag(Boolean.valueOf(true));
        } else {
            cartButton.setBackgroundResource(R.drawable.create_resrve_bg_reserved);
            cartButton.setText(App.getLocalizedText(R.string.v_korziny));
            cartButton.setTag(Boolean.valueOf(false));
        }
    }

    /**
     * After the account check of the cart button: the chosen price goes into the cart (then the cart is
     * read again); when it is there already, the cart opens.
     */
    void reloadItems() {
        // The result may arrive after the fragment has left its activity; then nothing is done.
        if (getActivity() == null) return;
        if (Boolean.TRUE.equals(cartButton.getTag())) {
            getNavigator().onPageChanged(new CartFragment(), true, true);
        } else if (selectedKey != null && !"".equals(selectedKey)) {
            new FetchItemsTask(this, selectedKey).execute(new String[]{});
        } else {
            new InfoPageLoadTask(this).execute(new String[]{});
        }
    }

    /** The chosen packs (id -> quantity) go into the cart, then the order page opens (FetchItemsTask). */
    void submitReservation(HashMap<String, String> ids) {
        // A guest sees the sign-in dialog. After a login through ReserveLoginClickListener, this
        // method runs again with the same ids.
        if (!App.isLoggedIn()) {
            AppUtils.showAuthConfirmDialog(getActivity(), null, new ReserveLoginClickListener(this, ids));
            return;
        }
        // Quantities are saved by container row index, the same form buildPacks reads back from
        // checkedMap.
        checkedMap.clear();
        for (int i = 0; i < quantityContainer.getChildCount(); i++) {
            HFButton amountButton = (HFButton) quantityContainer.getChildAt(i).findViewById(R.id.create_reserve_old_button);
            checkedMap.put(i, Integer.parseInt(amountButton.getText().toString()));
        }
        // the cart is read first so that the counts are set on the current cart
        AccountRequestEvent request = new AccountRequestEvent();
        request.setCallback(new ReservationAccountCallback(this, ids));
        App.getApiClient().execute(request);
    }

    void sendRequest(HashMap params) {
        // The raw map is cast without a check; its keys and values must be strings.
        new FetchItemsTask(this, (HashMap<String, String>) params).execute(new String[]{});
    }
}
