/*
 * Takes a discount or loyalty code, typed in or scanned from a QR image, and sends it down one of
 * three paths chosen by requestCode. With 661 the code is checked and, if an offer is found, a
 * registration page is pushed. With 662 the code is checked against what the guest already holds,
 * the default hotel's info blocks may be merged with fresh offers, and the discount page is loaded
 * through loadDiscount. Any other value pushes the congratulation page. Opening pages configure
 * the fragment through setters before its views are built, because setupViews reads the hint, the
 * pre-filled code and the title at that point, and the scanner result feeds back into the same
 * registerCode.
 */
package com.fenlevex.fragments.staff;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.requests.marketing.ApiRequest;
import com.fenlevex.api.CheckInfoRequest;
import com.fenlevex.api.DiscountCheckRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.scan_qr.BarcodeCaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class DiscountFragment extends PageContainerFragment {
    private Toolbar toolbar;
    private View rootView;
    /**
     * When true, every path that leaves this page calls onBack twice, so the page below it is
     * closed as well as this one.
     */
    boolean popExtra;
    /**
     * When set, replaces the localized hint text in setupViews. It does not change whether the
     * hint is visible, which depends only on the user group check.
     */
    private String hintText;

    public void setPopExtra(boolean popExtra) {
        this.popExtra = popExtra;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guest_get_discount, container, false);
    }

    @Override
    public void setupToolbar() {
        // rootView must already be assigned, so setupViews stores it before calling this method.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            // A title set by the opening page wins; otherwise the default "get new discount" text
            // is used.
            if (getTitle() != null) {
                toolbar.setTitle(getTitle());
            } else
                toolbar.setTitle(App.getLocalizedText(R.string.staff_page_get_new_discount));
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchBack();
                }
            });
            toolbar.inflateMenu(R.menu.menu_info_page_fragment);
            toolbar.getMenu().findItem(R.id.action_menu).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.setDrawerEnabled(true);
                    // Returning false leaves the menu click unconsumed after the drawer is
                    // enabled.
                    return false;
                }
            });
        }
    }

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        // Stored before setupToolbar, which reads it.
        this.rootView = rootView;
        setupToolbar();
        onItemCountChanged(7);
        HFButton scan_qr = (HFButton) rootView.findViewById(R.id.scan_qr);
        TextView app_copy_url = (TextView) rootView.findViewById(R.id.app_copy_url);
        TextView app_or = (TextView) rootView.findViewById(R.id.app_or);
        TextView staff_page_discount_reg_hint = (TextView) rootView.findViewById(R.id.staff_page_discount_reg_hint);
        // The hint is shown only when the user's groups include "17". For other users it stays
        // hidden even if a custom hint is set below.
        if (App.getUserGroups().contains("17")) {
            staff_page_discount_reg_hint.setVisibility(View.VISIBLE);
            staff_page_discount_reg_hint.setText(App.getLocalizedText(R.string.staff_page_discount_reg_hint));
        } else
            staff_page_discount_reg_hint.setVisibility(View.GONE);

        if (hintText != null) {
            staff_page_discount_reg_hint.setText(hintText);
        }
        app_or.setText(App.getLocalizedText(R.string.or));
        Button send_button = (Button) rootView.findViewById(R.id.send_button);
        final EditText hand_code = (EditText) rootView.findViewById(R.id.hand_code);
        // A code passed in through setDiscountCode before the views are built pre-fills the field.
        if (discountCode != null) hand_code.setText(discountCode);
        scan_qr.setText(App.getLocalizedText(R.string.staff_page_scan_qr));
        app_copy_url.setText(App.getLocalizedText(R.string.staff_page_put_code_by_hand));
        send_button.setText(App.getLocalizedText(R.string.pagehotelwelcome_continue));
        // The button height is matched to the toolbar height.
        send_button.getLayoutParams().height = getToolbarHeight();
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is ignored; a field holding only spaces is still
                // sent.
                if (!("".equals(hand_code.getText().toString()))) {
                    registerCode(hand_code.getText().toString());
                }

            }
        });
        scan_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BarcodeCaptureActivity.class);
                intent.putExtra("AutoFocus", true);
                intent.putExtra("UseFlash", false);
                // The current requestCode doubles as the activity request code. onActivityResult
                // ignores the returned code, and registerCode reads the field again when the
                // result arrives.
                startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Hides the keyboard, then dispatches on the requestCode field: 661 runs CheckInfoRequest, 662
     * runs DiscountCheckRequest, and any other value, including the default 9001, pushes
     * GuestCongratFragment without contacting the server.
     */
    public void registerCode(final String registartionCode) {
        AppUtils.hideKeyboard(getActivity());
        // requestCode also selects what the entered code is used for
        if (requestCode == 661) {

            if (!("".equals(registartionCode))) {
                final CheckInfoRequest checkInfoRequest = new CheckInfoRequest(registartionCode, 0);
                checkInfoRequest.setCallback(new ResponseCallback<LoyaltyOffer>() {
                    @Override
                    public void onSuccess(TypedApiRequest<LoyaltyOffer> request, LoyaltyOffer data) {
                        // A null offer, or one whose model id is 0, means no offer was found. Both
                        // cases show the same registration error dialog.
                        if (data != null) {
                            if (data.getModelId() != 0) {
                                DiscountRegistrationFragment discountRegistrationFragment = new DiscountRegistrationFragment();
                                // The discount mode defaults to 1 and changes only when the text
                                // after the first ':' is exactly "2". For example, "ab:2" gives 2,
                                // while "ab:3" and "ab" give 1. "ab:2:x" also gives 1, because the
                                // suffix is "2:x".
                                int codeInt = 1;
                                try {
                                    // The code type follows the first ':' of the code
                                    if (registartionCode.contains(":")) {
                                        String code = registartionCode.substring(registartionCode.indexOf(":") + 1, registartionCode.length());
                                        Log.d("mylog657", " codeType=" + code);
                                        if ("1".equals(code))
                                            codeInt = 1;
                                        else if ("2".equals(code))
                                            codeInt = 2;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Log.d("mylog678", "type =" + codeInt);
                                discountRegistrationFragment.setDiscountMode(codeInt);
                                discountRegistrationFragment.setClientId(registartionCode);
                                // The guest is taken from the request object, cast back to
                                // CheckInfoRequest, while the offer is the parsed response data.
                                discountRegistrationFragment.setGuest(((CheckInfoRequest) request).guest);
                                discountRegistrationFragment.setMarketingPlan(data);
                                getListener().pushPage(discountRegistrationFragment);
                            } else {
                                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
                                alertDialogBuilder.setMessage(App.getLocalizedText(R.string.staff_discount_registtration_error));
                                alertDialogBuilder.setPositiveText(App.getLocalizedText(R.string.positive_alert_dialog));
                                AppUtils.showDialog(alertDialogBuilder.build());
                            }
                        } else {
                            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
                            alertDialogBuilder.setMessage(App.getLocalizedText(R.string.staff_discount_registtration_error));
                            alertDialogBuilder.setPositiveText(App.getLocalizedText(R.string.positive_alert_dialog));
                            AppUtils.showDialog(alertDialogBuilder.build());
                        }
                    }

                    @Override
                    public void onError(TypedApiRequest<LoyaltyOffer> request) {

                    }


                });
                App.getApiClient().execute(checkInfoRequest);
            }
        } else if (requestCode == 662) {
            DiscountCheckRequest registrationRequest = new DiscountCheckRequest(registartionCode);
            registrationRequest.setCallback(new ResponseCallback<Boolean>() {
                @Override
                public void onSuccess(TypedApiRequest<Boolean> request, Boolean data) {
                    // index, hasFirst and hasSecond are read from the request object. The Boolean
                    // response data is not used by this callback.
                    final int index = ((DiscountCheckRequest) request).index;
                    boolean hasFirst = ((DiscountCheckRequest) request).hasFirst;
                    boolean hasSecond = ((DiscountCheckRequest) request).hasSecond;
                    // When both flags are set, the user is told they already hold the discount and
                    // this page is popped at once. The discount page loads only if the positive
                    // button is pressed.
                    if (hasFirst && hasSecond) {
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
                        String text = App.getUserName() + ", " + App.getLocalizedText(R.string.alert_discount_already_have);
                        alertDialogBuilder.setMessage(text).setNeutralText(App.getLocalizedText(R.string.alert_discount_already_have_see))
                                .setPositiveText(
                                        App.getLocalizedText(R.string.positive_alert_dialog)).setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadDiscount(index);
                            }
                        });
                        AppUtils.showDialog(alertDialogBuilder.build());
                        getListener().onBack();
                        if (popExtra)
                            getListener().onBack();
                    } else if (hasFirst) {
                        ApiRequest apiRequest = new ApiRequest();
                        App.getApiClient().execute(apiRequest);
                        apiRequest.setCallback(new ResponseCallback<List<LoyaltyOffer>>() {
                            @Override
                            public void onSuccess(TypedApiRequest<List<LoyaltyOffer>> request, List<LoyaltyOffer> data) {
                                try {
                                    Hotel hotel = App.getDefaultHotel();
                                if (hotel != null) {
                                    for (int i = 0; i < hotel.getAllInfoBlocks().size(); i++) {
                                        for (int j = 0; j < data.size(); j++) {
                                            LoyaltyOffer offer = data.get(j);
                                            InfoBlock block = hotel.getAllInfoBlocks().get(i);
                                            // An offer belongs to a block when its source object
                                            // equals the block's model id. With several matching
                                            // offers, only the first one becomes the block's own
                                            // plan.
                                            if (offer.getSourceObject() == block.getModelId()) {
                                                if (block.getMarketingPlan() == null)
                                                    block.setMarketingPlan(offer);
                                                // A null marketing-items list is left alone, so no
                                                // sub-block is added for that block.
                                                if (block.getMarketingItems() != null) {
                                                    if (block.getMarketingItems().size() > 0) {
                                                        boolean found = false;
                                                        // Scans every item without stopping early. Any item
                                                        // whose plan has the offer's model id prevents a
                                                        // duplicate sub-block.
                                                        for (int h = 0; h < block.getMarketingItems().size(); h++) {
                                                            if (offer.getModelId() == block.getMarketingItems().get(h).getMarketingPlan().getModelId())
                                                                found = true;
                                                        }
                                                        if (!found) {
                                                            // Each new sub-block is a copy of the parent block
                                                            // carrying this offer as its plan. A block with two
                                                            // matching offers and an empty list therefore ends
                                                            // up with two sub-blocks.
                                                            InfoBlock subBlock = InfoBlockParser.copyBlock(block, null, null);
                                                            subBlock.setMarketingPlan(offer);
                                                            block.getMarketingItems().add(subBlock);
                                                        }
                                                    } else {
                                                        InfoBlock subBlock = InfoBlockParser.copyBlock(block, null, null);
                                                        subBlock.setMarketingPlan(offer);
                                                        block.getMarketingItems().add(subBlock);
                                                    }

                                                }

                                            }

                                        }
                                    }
                                }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                                loadDiscount(index);
                            }

                            @Override
                            public void onError(TypedApiRequest<List<LoyaltyOffer>> request) {
                                loadDiscount(index);
                            }
                        });
                    } else {
                        // When neither flag is set, or only the second one, the page is closed
                        // without showing anything.
                        getListener().onBack();
                        if (popExtra)
                            getListener().onBack();
                    }
                }

                @Override
                public void onError(TypedApiRequest<Boolean> request) {
                    // A failed check closes the page the same way.
                    getListener().onBack();
                    if (popExtra)
                        getListener().onBack();
                }
            });
            App.getApiClient().execute(registrationRequest);
        } else {
            // Reached for any requestCode other than 661 and 662.
            GuestCongratFragment guestCongratFragment = new GuestCongratFragment();
            getListener().pushPage(guestCongratFragment);
        }
    }

    /**
     * Requests the discount page by id. When the response carries an info block, the block is
     * shown in an InfoPageFragment set to discount mode. The offer list passed as data is not
     * read, and an error or a missing block shows nothing.
     */
    public void loadDiscount(final int pageId) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.pageId = pageId;
        apiRequest.setCallback(new ResponseCallback<List<LoyaltyOffer>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<LoyaltyOffer>> request, List<LoyaltyOffer> data) {


                InfoBlock discountBlock = ((ApiRequest) request).infoBlock;
                if (discountBlock != null) {

                    // Table rows are attached to the block before it is handed to the page.
                    InfoBlockRows.attachTables(discountBlock);
                    InfoPageFragment fragment = new InfoPageFragment();
                    fragment.setSubtitle(getSubtitle());
                    fragment.setShowDiscountMenu(true);
                    fragment.setMenuMode(true);
                    fragment.setDiscountPage(true);
                    // The page gets an empty argument bundle; all its settings go through setters
                    // instead.
                    Bundle args = new Bundle();
                    fragment.setBlockInfo(discountBlock);
                    fragment.setArguments(args);
                    fragment.setTitleFilter(App.getLocalizedText(R.string.pagefragment_info_discounts));
                    getListener().onPageShown(fragment);
                }
            }

            @Override
            public void onError(TypedApiRequest<List<LoyaltyOffer>> request) {
            }


        });
        App.getApiClient().execute(apiRequest);
    }

    /**
     * The default matches neither 661 nor 662, so a fragment whose kind is never set sends any
     * code straight to the congratulation page.
     */
    int requestCode = 9001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful scans that return data are handled; a cancelled scan does nothing.
        if (resultCode == CommonStatusCodes.SUCCESS) {
            if (data != null) {
                Barcode barcode = data.getParcelableExtra("Barcode");
                // If the barcode's c value is not a JSON object with a CODE string, code stays
                // empty. With 661 nothing is then sent, with 662 the empty code is still checked,
                // and any other kind opens the congratulation page.
                String code = "";
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(barcode.c);
                    code = jsonObject.getString("CODE");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                registerCode(code);
            }
        }
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setHint(String hintText) {
        this.hintText = hintText;
    }

    // the names the opening pages use: the kind of code (661 count a discount / points, 662 get a discount),
    // a code to start with, the hint and the title
    public void setDiscountType(int requestCode) {
        setRequestCode(requestCode);
    }

    public void setType(int requestCode) {
        setRequestCode(requestCode);
    }

    /**
     * Passing false leaves the current kind unchanged rather than resetting it.
     */
    public void setPointsMode(boolean pointsMode) {
        if (pointsMode) setRequestCode(661);
    }

    /**
     * Read only in setupViews, so it must be set before the views are built.
     */
    private String discountCode;

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setHeaderText(String hintText) {
        setHint(hintText);
    }

    public void setTitle(String title) {
        setTitle2(title);
    }

    // the discount lists' "get a new discount" button hands on the kind of code under these names
    // (MyWorldPagerAdapter and TabsPagerAdapter set 662 as the list's position)
    public void setSourceId(int sourceId) {
        setRequestCode(sourceId);
    }

    public void setCategoryId(int sourceId) {
        setRequestCode(sourceId);
    }

    public void setPosition(int sourceId) {
        setRequestCode(sourceId);
    }
}
