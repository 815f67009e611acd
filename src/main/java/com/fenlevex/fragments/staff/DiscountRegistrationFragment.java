/*
 * Hosts the staff screen where a bill is registered against a guest's loyalty plan. The guest's
 * name and avatar go into the toolbar, and the plan sets the largest share of the bill that may be
 * paid in points. Inputs for order number, bill sum and points feed two text watchers, which write
 * billSum, pointsToUse and the derived amounts into package fields here. inflateContent turns
 * these fields into red or gray limit labels, the total to pay and the send button state. The
 * plan, the mode and the guest must be set before setupViews, which reads them once.
 */
package com.fenlevex.fragments.staff;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.data.User;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.notifications.WorkingHours;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.discount.MarketingPlanDetailsFragment;
import com.fenlevex.fragments.messenger.ChatTimeFormatter;

import java.lang.reflect.Field;

public class DiscountRegistrationFragment extends PageContainerFragment {
    private View mRootView;
    Toolbar toolbar;
    TextView maxDiscountView;
    TextView availableForGuestView;
    EditText billSumInput;
    TextWatcher billWatcher;
    EditText orderNumberInput;
    EditText pointsInput;
    /**
     * Set by inflateContent and PointsPaymentWatcher when the points exceed the guest's funds or
     * the cap. While it is set, the send button is disabled and SendButtonListener does not send
     * the request.
     */
    boolean hasOverLimit = false;
    LoyaltyOffer marketingPlan;
    /**
     * Percentage cap taken from the plan's points-usage row in setupDiscountRows. It stays 0 when
     * no such row or value is found, which makes the cap amount 0, so any positive number of
     * points is over the limit.
     */
    int maxDiscountPercent = 0;
    HFButton sendButton;
    /**
     * A value of 1 selects the buyer-discount mode; any other value selects the points mode.
     */
    int discountMode;
    String clientId;
    User guest;
    /**
     * The buyer discount: the plan's discount percentage of billSum, set by BillSumWatcher.
     */
    double pointsDiscount;
    /**
     * The largest amount payable in points: maxDiscountPercent of billSum.
     */
    double maxDiscountAmount;
    /**
     * The last value of the points field that parsed; it is kept when a later entry fails to
     * parse.
     */
    double pointsToUse;
    /**
     * The last bill sum that parsed, with spaces removed; it is kept when a later entry fails to
     * parse.
     */
    double billSum;

    public DiscountRegistrationFragment() {
        super();
    }

    public void setGuest(User guest) {
        this.guest = guest;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_staff_discount_registration_new, container, false);

        return view;
    }

    @Override
    public void setupToolbar() {
        // Must run after mRootView has been assigned, because the toolbar is looked up in the
        // inflated layout.
        toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar_actionbar);
        if (null != toolbar) {
            ((BaseActivity) getActivity()).setToolbar(toolbar);
            toolbar.setTitle(App.getLocalizedText(R.string.staff_page_count_discount));
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
            toolbar.inflateMenu(R.menu.menu_info_page_fragment);
            MenuItem refreshItem = toolbar.getMenu().findItem(R.id.action_menu);
            // For this fragment, MenuItemClickListener reports loading to MainActivity and does
            // not consume the click.
            refreshItem.setOnMenuItemClickListener(new MenuItemClickListener(this));

            if (guest != null) {
                // The first alphanumeric character of the name is passed both to AvatarGenerator
                // and to AppUtils.colorForString. This gives a 36dp placeholder whose color
                // depends only on that character.
                String clientName = String.valueOf(ChatTimeFormatter.firstAlphanumeric(guest.getFullName()));
                toolbar.setTitle(guest.getFullName());
                BitmapDrawable avatar = new BitmapDrawable(getResources(), AvatarGenerator.createAvatar(clientName, AppUtils.colorForString(clientName), Color.WHITE, AppUtils.dpToPx(36)));
                // A null or empty avatar is replaced with a fixed non-empty string before it is
                // passed on. The assignment changes the guest object itself.
                if (guest.avatar == null || "".equals(guest.avatar)) {
                    guest.avatar = "com";
                }
                // The chain receives the avatar string, a size resource, the placeholder drawable
                // and a LogoLoadCallback. Each of that callback's methods puts a bitmap or
                // drawable into the toolbar logo.
                ac.a(App.getInstance2())
                        .a(guest.avatar)
                        .a(R.dimen.messenger_avatar_width_and_height, R.dimen.messenger_avatar_width_and_height)
                        .b().b(avatar).a(avatar).a(new LogoLoadCallback(this));
            }
        }
    }

    // Looks up the toolbar's logo view through reflection (last ImageView field wins)
    final ImageView findToolbarLogo() {
        ImageView actionBarLogo = null;
        try {
            Class toolbarClass = toolbar.getClass();
            // getDeclaredFields lists only fields declared by the runtime class itself, not
            // inherited ones.
            Field[] fields = toolbarClass.getDeclaredFields();
            Field filedLogo = null;
            for (int j = 0; j < fields.length; j++) {
                if (fields[j].getType().equals(ImageView.class)) {
                    Log.d("mylog19", "fileds=" + fields[j]);
                    filedLogo = fields[j];
                }

            }
            // If no ImageView field was found, filedLogo is still null. The resulting
            // NullPointerException is caught and null is returned, and callers check for that.
            filedLogo.setAccessible(true);
            actionBarLogo = (ImageView) filedLogo.get(toolbar);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return actionBarLogo;
    }

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView has to be stored before setupToolbar and every row helper, because they all
        // find their views through it.
        super.setupViews(rootView, inflater, container, savedInstanceState);
        mRootView = rootView;
        setupToolbar();
        if (marketingPlan != null) {
            Log.d("mylog677", "marketingPlan.getAccountFunds()=" + marketingPlan.getAccountFunds());
            // The plan's object name may contain HTML; fromHtml(...).toString() keeps only its
            // text.
            setInfoRow(R.id.hotel_points_layout, Html.fromHtml(marketingPlan.getObjectName()).toString(), "");
        }
        if (discountMode == 1) {
            onItemCountChanged(16);
        } else {
            onItemCountChanged(161);
        }
        // Without a plan, the discount rows, both text watchers and the cap label are not set up.
        if (marketingPlan != null) {
            setupDiscountRows();
        }

        LinearLayout paymentType = (LinearLayout) rootView.findViewById(R.id.type_of_payment);
        HFTextView paymentTitleView = (HFTextView) paymentType.findViewById(R.id.orders_object_title);
        final HFTextView paymentView = (HFTextView) paymentType.findViewById(R.id.orders_object_value);
        paymentTitleView.setText(App.getLocalizedText(R.string.discount_reg_type_of_payment));

        TextView staffCountDiscountHint = (TextView) rootView.findViewById(R.id.staff_count_discount_hint);
        staffCountDiscountHint.setText(App.getLocalizedText(R.string.staff_page_count_discount_hint));

        // The payment-type row opens a chooser whose selection is written into paymentView.
        paymentType.setOnClickListener(new PaymentTypeClickListener(this, paymentView));

        sendButton = (HFButton) rootView.findViewById(R.id.send_button);
        ViewGroup.LayoutParams layoutParams = sendButton.getLayoutParams();
        // Gives the send button the same height as the toolbar by changing the existing params
        // object in place.
        layoutParams.height = getToolbarHeight();

        sendButton.setOnClickListener(new SendButtonListener(this));
    }

    /**
     * Fills a row layout whose children have the ids info_page_row_name and info_page_row_value.
     * Unlike setInfoRowStyled, it leaves text size and color unchanged.
     */
    ViewGroup setInfoRow(int id, String name, String value) {
        ViewGroup infoLayout = ((ViewGroup) mRootView.findViewById(id));
        HFTextView infoNameView = (HFTextView) infoLayout.findViewById(R.id.info_page_row_name);
        HFTextView infoValueView = (HFTextView) infoLayout.findViewById(R.id.info_page_row_value);
        infoNameView.setText(name);
        infoValueView.setText(value);
        return infoLayout;
    }

    /**
     * A size of 0 keeps the current text size. color is a color resource id, resolved once and
     * applied to both the name and the value.
     */
    final ViewGroup setInfoRowStyled(int id, String name, String value, int size, int color) {
        ViewGroup infoLayout = ((ViewGroup) mRootView.findViewById(id));
        HFTextView infoNameView = (HFTextView) infoLayout.findViewById(R.id.info_page_row_name);
        HFTextView infoValueView = (HFTextView) infoLayout.findViewById(R.id.info_page_row_value);
        if (size != 0) {
            infoNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            infoValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        infoNameView.setTextColor(getResources().getColor(color));
        infoValueView.setTextColor(getResources().getColor(color));
        infoNameView.setText(name);
        infoValueView.setText(value);
        return infoLayout;
    }

    /**
     * Returns the row's EditText so the caller can keep it. An inputType of 0 keeps the type from
     * the layout, and the text size is always set to 30sp.
     */
    private EditText setInputRow(int id, String hintText, int inputType) {
        ViewGroup infoLayout = ((ViewGroup) mRootView.findViewById(id));
        EditText infoEditText = (EditText) infoLayout.findViewById(R.id.editText);
        TextView infoHintView = (TextView) infoLayout.findViewById(R.id.hint);
        if (inputType != 0) {
            infoEditText.setInputType(inputType);
        }
        infoEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        infoHintView.setText(hintText);
        return infoEditText;
    }

    /**
     * Works out the percentage as billSum / 100 * maxDiscount, e.g. 2500 / 100 * 10 = 250. A bill
     * of 0 returns 0 and leaves out the bracketed amount, so the label shows only the percentage.
     * With onlyCalculate true the TextView is not touched.
     */
    double updateMaxDiscount(TextView maximumDiscount, int maxDiscount, double billSum, boolean onlyCalculate) {
        double maxDiscountSum = 0;
        String maxName = maxDiscount + "%";
        String maxSum = "";
        if (billSum != 0) {
            maxDiscountSum = billSum / 100 * maxDiscount;
            maxSum = "(" + AppUtils.formatNumber(maxDiscountSum, true) + ")";
        }
        if (!onlyCalculate) {

            maximumDiscount.setText(App.getLocalizedText(R.string.staff_page_count_discount_maximum_for_guest) + " " + maxName + " " + maxSum);

        }
        return maxDiscountSum;
    }

    private void setupDiscountRows() {

        // Picks the plan's points-usage row using four keys and the plan's points-usage setting.
        // If no row matches, maxDiscountPercent keeps its current value.
        InfoBlock2 oneRow = MarketingPlanDetailsFragment.findRowByPeriod(marketingPlan, "USE_POINTS_TO_PAY_BILLS", "USE_POINTS_TO_PAY_BILLS2", "USE_POINTS_TO_PAY_BILLS3", "USE_POINTS_TO_PAY_BILLS4", marketingPlan.getPointsUsageFor());
        if (oneRow != null) {
            WorkingHours openCloseObject = InfoBlockRows.buildWorkingHours(oneRow);

            if (openCloseObject.getInfoField() != null && "hf_discount".equals(openCloseObject.getInfoField().type)) {
                // Every value that parses overwrites maxDiscountPercent, so the last parsable
                // value wins; values that do not parse are skipped.
                for (int j = 0; j < openCloseObject.getInfoField().values.size(); j++) {
                    try {
                        maxDiscountPercent = Integer.parseInt(openCloseObject.getInfoField().values.get(j).value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d("mylog679", "oneRow!=null openCloseObject =" + openCloseObject);

        }

        // This label must be found before BillSumWatcher is attached, because the watcher writes
        // into it.
        maxDiscountView = (TextView) mRootView.findViewById(R.id.maximum_discount_secondType);
        maxDiscountView.setOnClickListener(new ReadMoreClickListener(this));
        Log.d("mylog677", "marketingPlan.getAccountFunds()=" + marketingPlan.getAccountFunds());
        // First drawing of the cap label, using a bill of 0, so only the percentage is shown.
        updateMaxDiscount(maxDiscountView, maxDiscountPercent, 0, false);
        availableForGuestView = (TextView) mRootView.findViewById(R.id.available_for_guest_secondType);
        availableForGuestView.setText(App.getLocalizedText(R.string.staff_page_count_discount_available_for_client) + " " + AppUtils.formatNumber(marketingPlan.getAccountFunds(), false));

        orderNumberInput = setInputRow(R.id.order_number_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_order_number), InputType.TYPE_CLASS_TEXT);
        // An inputType of 0 keeps the layout's input type for the bill field.
        billSumInput = setInputRow(R.id.summ_bills_layout, App.getLocalizedText(R.string.staff_page_discount_reg_summ_bill) + ", " + App.getDefaultHotelName(), 0);
        billWatcher = new BillSumWatcher(this);
        // The watcher calls inflateContent, which reads pointsInput. That field is assigned only
        // at the end of this method, so no bill text change may arrive before then.
        billSumInput.addTextChangedListener(billWatcher);
        // Initial, empty versions of the rows that BillSumWatcher fills in later. The label
        // carries the plan's percentage string as it is.
        if (discountMode == 1) {
            setInfoRowStyled(R.id.add_points_layout, App.getLocalizedText(R.string.staff_page_get_discount) + " (" + marketingPlan.getDiscountBuyer() + "%)", "", 0, R.color.material_green_500);
        } else {
            setInfoRowStyled(R.id.add_points_layout, App.getLocalizedText(R.string.staff_page_discount_reg_add_points) + " (" + marketingPlan.getBallsBuyer() + "%)", "", 0, R.color.material_green_500);
        }
        setInfoRow(R.id.summ_to_pay_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_sum_to_pay), "");
        setInfoRowStyled(R.id.summ_to_pay_all_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_all_to_pay), "", 18, R.color.material_green_500);
        pointsInput = setInputRow(R.id.summ_to_pay_points_layout2, App.getLocalizedText(R.string.staff_page_discount_pay_points), 0);
        pointsInput.addTextChangedListener(new PointsPaymentWatcher(this));


    }

    /**
     * Compares pointsToUse with the guest's account funds first and with the cap second. Going
     * over either limit turns the input red, sets hasOverLimit and shows the whole bill as the
     * total. Example with funds 300 and a cap of 250 on a bill of 2500: 280 points turns only the
     * cap label red and disables sending, while 200 points clears the flag and shows 2300 in the
     * points mode.
     */
    public void inflateContent() {

        if (pointsToUse > marketingPlan.getAccountFunds()) {

            availableForGuestView.setTextColor(getResources().getColor(R.color.material_red_500));
            // Both limits can be exceeded at once, so the cap label is colored separately here.
            if (pointsToUse > maxDiscountAmount) {
                maxDiscountView.setTextColor(getResources().getColor(R.color.material_red_500));
            } else {
                maxDiscountView.setTextColor(getResources().getColor(R.color.darker_gray));
            }
            pointsInput.setTextColor(getResources().getColor(R.color.material_red_500));
            hasOverLimit = true;

            setInfoRowStyled(R.id.summ_to_pay_all_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_all_to_pay), AppUtils.formatNumber(billSum, true) + "р", 18, R.color.material_green_500);
        } else if (pointsToUse > maxDiscountAmount) {
            maxDiscountView.setTextColor(getResources().getColor(R.color.material_red_500));
            if (pointsToUse > marketingPlan.getAccountFunds()) {
                availableForGuestView.setTextColor(getResources().getColor(R.color.material_red_500));
            } else {
                availableForGuestView.setTextColor(getResources().getColor(R.color.darker_gray));
            }
            pointsInput.setTextColor(getResources().getColor(R.color.material_red_500));
            hasOverLimit = true;

            setInfoRowStyled(R.id.summ_to_pay_all_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_all_to_pay), AppUtils.formatNumber(billSum, true) + "р", 18, R.color.material_green_500);
        } else {
            availableForGuestView.setTextColor(getResources().getColor(R.color.darker_gray));
            hasOverLimit = false;
            maxDiscountView.setTextColor(getResources().getColor(R.color.darker_gray));
            pointsInput.setTextColor(getResources().getColor(R.color.darker_black));
            // Uses the same totals as BillSumWatcher and SendResultCallback, so all three places
            // must be changed together.
            if (discountMode == 1) {
                setInfoRowStyled(R.id.summ_to_pay_all_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_all_to_pay), AppUtils.formatNumber(billSum - pointsDiscount - pointsToUse, true) + "р", 18, R.color.material_green_500);
            } else {
                setInfoRowStyled(R.id.summ_to_pay_all_layout2, App.getLocalizedText(R.string.staff_page_discount_reg_all_to_pay), AppUtils.formatNumber(billSum - pointsToUse, true) + "р", 18, R.color.material_green_500);
            }
        }
        // Every branch above sets hasOverLimit, so the button state always reflects this call.
        sendButton.setEnabled(!hasOverLimit);
    }

    public void setDiscountMode(int staffMode) {
        this.discountMode = staffMode;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setMarketingPlan(LoyaltyOffer loyaltyOffer) {
        this.marketingPlan = loyaltyOffer;
    }
}
