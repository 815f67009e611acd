/*
 * Builds an order form page whose fields come from the server and posts the chosen values back.
 * The framework's setupViews sets up the toolbar, groups the default hotel's info blocks and
 * requests the field list. When that list arrives, the private setupViews inflates one row per
 * field into orderLayout and records each field's default option key in fieldValues. The send
 * button turns fieldValues, the typed text of text-input rows and the optional specification text
 * into Option objects and sends them in an OptionsRequest. fieldValues, orderLayout and
 * editFragment are assigned only in the private setupViews, so addFieldView, removeFieldView,
 * inflateContent and bindListeners rely on that having run first.
 */
package com.fenlevex.fragments.laststageorder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.client.GenericCallback;
import com.fenlevex.api.OptionsRequest;
import com.fenlevex.api.client.response.SimpleResponse;
import com.fenlevex.common.utils.ui.CustomDialog;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.common.utils.ui.HFEditText;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.api.OrderDgmRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.FormField;
import com.fenlevex.data.User2;
import com.fenlevex.data.dto.FieldFilter;
import com.fenlevex.data.dto.KeyValueEntry;
import com.fenlevex.data.dto.Option;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.crop.EmojiEditFragment;
import com.fenlevex.fragments.crop.HeightListener;
import com.fenlevex.fragments.crop.SendListener;
import com.fenlevex.interfaces.CompletionHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One page of the order flow, hosted by PageContainerFragment. The static access$ methods near the
 * end forward to private helpers so other classes in this package can reach them.
 */
public class LastStageOrderFragment extends PageContainerFragment {
    /**
     * Fragment-manager tag under which showTimePicker shows the picker.
     */
    private final static String TIME_PICKER_TAG = "FRAG_TAG_TIME_PICKER";
    /**
     * The most recently shown picker; showTimePicker dismisses it, if it is still added, before
     * showing a new one.
     */
    private h timePicker;
    private ViewGroup mainObjectLayout;
    private HFTextView objectValueView;
    private HFTextView objectTitleView;
    private ViewGroup changeLayoutMain;
    ScrollView scrollView;
    LinearLayout orderLayout;
    /**
     * When true, the specification layout is shown and the text of editFragment is sent under
     * excludedFieldName.
     */
    boolean hasSpecification;
    private LinearLayout specificationLayout;
    LinearLayout updateReserveLayout;
    Calendar dateCalendar;
    HFButton sendButton;
    LinearLayout doneLayout;
    FrameLayout editBoxLayout;
    private EditText commentsEditText;
    View editBoxShadow;
    User2 dataSource;
    /**
     * Read by findDependentFields, which needs it non-null and needs every entry to carry a
     * dependency.
     */
    List<FormField> dependentFields;
    private InputMethodManager inputMethodManager;
    /**
     * Set to true by addFieldView for any field with a non-empty key; nothing in this class resets
     * it.
     */
    boolean hasTextValue = false;
    /**
     * Maps a field key to the option key string taken from that row's value-view tag; the send
     * handler and inflateContent turn each entry into an Option.
     */
    HashMap<String, String> fieldValues;
    boolean decision = false;
    /**
     * Rows with this field key are never added by addFieldView's first check, and the
     * specification text is sent under this key.
     */
    String excludedFieldName;
    /**
     * Filled in setupViews: group index to the non-title info blocks that follow a title block.
     */
    Map<Integer, List<InfoBlock>> blockGroups;
    CustomDialog progressDialog;
    Calendar calendarCopy;
    EmojiEditFragment editFragment;
    View rootView;
    String selectedValue = "";
    String selectedText = "";
    ToggleButton updateReserveButton;
    ImageView menuButton3;

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.last_stage_order_layout_new, null);

        return view;
    }

    /**
     * With nextAnim 0 the default animation from super is used; otherwise the animation resource
     * is loaded and given a listener that only logs when it ends.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Log.d("mylog", "ONCREATE ANIMATION transit " + transit + " enter " + enter + "nextanim " + nextAnim);
        Animation animation;

        if (nextAnim == 0) {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    Log.d("mylog", "LAST ORDER MODULE FINISH ANIMATION ");
                }

                public void onAnimationRepeat(Animation animation) {
                }

            });

        }

        return animation;
    }

    //метод для выпекания нужных View по их типу и добавления их в layout
    public void addFieldView(int tag, int fieldPosition, FormField field, boolean isLast, boolean isExistsOrder) {

        // Each call inflates a new row. tag is the insertion index into orderLayout, with -1
        // meaning append. fieldPosition is stored on the title view for findFieldPosition, and
        // isExistsOrder turns on the duplicate-key check at the end.
        String type, title, byDefault;
        List<KeyValueEntry> list;
        String fieldName;
        boolean flag;

        title = field.getName();
        fieldName = field.getFieldKey();
        type = field.getType();
        byDefault = field.getByDefault();
        list = field.getOptions();
        field.getMultiple();
        View view;
        FormField field2;
        FieldFilter filter = field.getDependency();
        if (!fieldName.equals("")) {
            hasTextValue = true;
        }
        view = View.inflate(getActivity(), R.layout.last_stage_order_layout_item, null);
        Log.d("mylog", "evaluate newField  " + view);
        view.setBackgroundResource(R.drawable.activ_layout_butt_background);
        //выпекание компонентов полей
        LinearLayout changeLayout = (LinearLayout) view.findViewById(R.id.orders_change_layout_main);
        RelativeLayout objectLayout = (RelativeLayout) view.findViewById(R.id.orders_object_alayout);
        HFTextView objectTitleViewNew = (HFTextView) view.findViewById(R.id.orders_object_title);
        HFTextView objectTitleViewOrange = (HFTextView) view.findViewById(R.id.orders_object_title_orange);
        FrameLayout sendDevider = (FrameLayout) view.findViewById(R.id.sender_devider);
        HFTextView valueView = (HFTextView) view.findViewById(R.id.orders_object_value);
        objectTitleViewNew.setTag(fieldPosition);

        HFEditText changeEditText = (HFEditText) view.findViewById(R.id.change_value);
        HFTextView changeTextView = (HFTextView) view.findViewById(R.id.change_text);

        // Rows of type "str" show a text entry instead of an option value. The send handler finds
        // these rows by checking that orders_change_layout_main is visible.
        if ("str".equals(type)) {
            objectLayout.setVisibility(View.GONE);
            changeLayout.setVisibility(View.VISIBLE);
            sendDevider.setVisibility(View.GONE);
            changeTextView.setText(title);
        }


        // The FormField is the row's tag: removeFieldView finds the row through it, and the
        // isExistsOrder scan reads it back to compare keys.
        view.setTag(field);

        view.findViewById(R.id.blockShadow);


        // Only fields with options get a value text and tag. For a field without options,
        // fieldValues below receives whatever tag the inflated value view already has.
        if (list.size() != 0) {

            final KeyValueEntry selectedOption;
            // Falls back to the first option when byDefault matches no key.
            selectedOption = findOptionById(list, byDefault);

            switch (field.getFieldKey()) {

                // For a delivery place whose option key is 1, the app's room number is appended.
                // For example, option value "Room" with room 305 shows "Room 305", and the tag is
                // "1".
                case "MESTO_DOSTAVKI":
                    switch (selectedOption.key) {
                        case 1:
                            valueView.setText(selectedOption.value + " " + App.getRoomNumber());
                            valueView.setTag(selectedOption.key + "");
                            break;
                        default:
                            valueView.setText(selectedOption.value);
                            valueView.setTag(selectedOption.key + "");
                            break;
                    }
                    break;
                // Every branch shows the option value. When the option's label is "calculate", " -
                // " is appended, followed by today shifted by rank days, depth months and position
                // years (rank 1, depth 0, position 0 gives tomorrow).
                case "DATA_DOSTAVKI":
                    switch (selectedOption.key) {
                        case 1:
                            String text = selectedOption.value;
                            if ("calculate".equals(selectedOption.getLabel())) {
                                text += " - " + formatDate(selectedOption.getRank(), selectedOption.getDepth(), selectedOption.getPosition());
                            }
                            valueView.setText(text);
                            valueView.setTag(selectedOption.key + "");
                            break;
                        case 2:
                            String text2 = selectedOption.value;
                            if ("calculate".equals(selectedOption.getLabel())) {
                                text2 += " - " + formatDate(selectedOption.getRank(), selectedOption.getDepth(), selectedOption.getPosition());
                            }

                            valueView.setText(text2);
                            valueView.setTag(selectedOption.key + "");
                            break;
                        default:
                            String text3 = selectedOption.value;
                            if ("calculate".equals(selectedOption.getLabel())) {
                                text3 += " - " + formatDate(selectedOption.getRank(), selectedOption.getDepth(), selectedOption.getPosition());
                            }
                            valueView.setText(text3);
                            valueView.setTag(selectedOption.key + "");
                            break;
                    }
                    break;
                default:
                    String text4 = selectedOption.value;
                    if ("calculate".equals(selectedOption.getLabel())) {
                        text4 += " - " + formatDate(selectedOption.getRank(), selectedOption.getDepth(), selectedOption.getPosition());
                    }
                    valueView.setText(text4);
                    valueView.setTag(selectedOption.key + "");
                    break;

            }
        }

        // This runs for every field before the visibility filter, so popup, default, dependent and
        // excluded fields still contribute a value to the request.
        fieldValues.put(field.getFieldKey(), (String) valueView.getTag());
        Log.d("mylog", "VALUETAG" + (String) valueView.getTag());
        // The click listener gets this fragment plus the row's title and value views, so it can
        // change them after the row is built.
        view.setOnClickListener(new FormFieldClickListener(this, title, field, valueView, objectTitleViewNew, objectTitleViewOrange));


        objectTitleViewNew.setText(title);

        //поля popup, default, зависимые и исключённое поле здесь не добавляем
        if (!"popup".equals(field.getAppsOpen()) &&
                !"default".equals(field.getAppsOpen()) &&
                filter.getListOfFiltersKey() == null &&
                !field.getFieldKey().equals(excludedFieldName)) {
            // -1 appends the row; any other value inserts it at that child index, which must be
            // between 0 and the current child count.
            if (tag == -1) {
                orderLayout.addView(view);
            } else {
                orderLayout.addView(view, tag);
            }
        }

        // Scans every row's FormField tag for the same key, and adds this row only when none
        // matches. A row already added above carries this same field, so it is found and not added
        // twice. Every child of orderLayout must carry a FormField tag or the cast fails.
        if (isExistsOrder) {
            flag = false;
            for (int q = 0; q < orderLayout.getChildCount(); q++) {

                field2 = (FormField) orderLayout.getChildAt(q).getTag();

                if (field2.getFieldKey().equals(field.getFieldKey())) {
                    flag = true;
                    break;
                }

            }

            if (!flag) {
                if (tag == -1) {
                    orderLayout.addView(view);
                } else {
                    orderLayout.addView(view, tag);
                }
            }

        }


    }


    /**
     * Starts from the first entry, so the list must not be empty, since get(0) throws otherwise. A
     * null or non-numeric id is swallowed by the catch and yields the first entry. With duplicate
     * keys, the last match wins. For example, keys [3,5,7] with id "5" give the entry with key 5,
     * while id "x" gives the entry with key 3.
     */
    public KeyValueEntry findOptionById(List<KeyValueEntry> list, String selectedOptionId) {

        int selectedOptionIdInt;

        KeyValueEntry keyValueEntry = list.get(0);


        for (int i = 0; i < list.size(); i++) {
            try {
                selectedOptionIdInt = Integer.parseInt(selectedOptionId);
                if (list.get(i).key == selectedOptionIdInt) {
                    keyValueEntry = list.get(i);
                }
            } catch (Exception e) {
            }

        }
        return keyValueEntry;

    }

    /**
     * Calls run in this order: super, title and toolbar, menu button, send button sizing, block
     * grouping, then the asynchronous form request. Rows, fieldValues and the send handler exist
     * only after that request succeeds.
     */
    @Override
    protected void setupViews(final View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        dataSource = App.getUser2();
        rootView = view;
        setTitleText(App.getLocalizedText(R.string.lastStageOrderPage_title));


        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        toolbar.inflateMenu(R.menu.last_stage_order_menu);
        toolbar.setTitle(App.getLocalizedText(R.string.lastStageOrderPage_title));
        MenuItem templateItem = toolbar.getMenu().findItem(R.id.filter_template_use);
        MenuItem saveItem = toolbar.getMenu().findItem(R.id.filter_template_save);
        templateItem.setTitle(App.getLocalizedText(R.string.filter_template_use));
        saveItem.setTitle(App.getLocalizedText(R.string.filter_template_save));
        // Set up a listener for menu item clicks on the toolbar
        toolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    // The template items open a dialog only when a page manager exists; the home
                    // item goes back with true. Every item reports the click as handled.
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.filter_template_use:
                                if (App.getPageManager() != null) {
                                    CustomDialog dialog = new CustomDialog(getActivity(), CustomDialog.DIALOG_TYPE_TEMPLATE_USE);
                                    dialog.show();
                                }
                                break;
                            case R.id.filter_template_save:
                                if (App.getPageManager() != null) {
                                    CustomDialog dialog = new CustomDialog(getActivity(), CustomDialog.DIALOG_TYPE_TEMPLATE_SAVE);
                                    dialog.show();
                                }
                                break;
                            case android.R.id.home:
                                App.getPageManager().backToPreviousPage(true, new CompletionHandler() {
                                    @Override
                                    public void onComplete() {

                                    }
                                });
                        }
                        return true;
                    }
                });
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The navigation arrow goes back with false, whereas the home menu item passes true.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getPageManager().backToPreviousPage(false, new CompletionHandler() {
                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        createTouchListener(view);

        sendButton = (HFButton) view.findViewById(R.id.send_button);
        doneLayout = (LinearLayout) view.findViewById(R.id.ll_done);
        ((HFTextView) view.findViewById(R.id.tv_done)).setText(App.getLocalizedText(R.string.comments_send));
        menuButton3 = (ImageView) view.findViewById(R.id.toolbar_menu_button);
        // Matches the send button's height to the toolbar height; the layout params must already
        // exist on the inflated view.
        sendButton.getLayoutParams().height = getToolbarHeight();
        sendButton.setText(App.getLocalizedText(R.string.pagemessages_messageinput_send));


        String string = App.getLocalizedText(R.string.lastStageOrderPage_qualification);
        HFTextView reserveText = (HFTextView) view.findViewById(R.id.create_reserve_update_reserve);
        reserveText.setText(string);
        blockGroups = new HashMap<>();
        int groupKey = 0;
        List<InfoBlock> group = new ArrayList<>();


        // блоки с флагом заголовка начинают новую группу
        for (int j = 0; j < App.getDefaultHotel().getBlocks().size(); j++) {
            // On the last block, next is clamped to j so the lookahead never reads past the end.
            InfoBlock thisBlock = App.getDefaultHotel().getBlocks().get(j);
            int next = j + 1;
            if ((next) == App.getDefaultHotel().getBlocks().size()) {
                next = j;
            }
            InfoBlock nextBlock = App.getDefaultHotel().getBlocks().get(next);
            // A title block is not stored; it only starts a fresh group for the blocks after it.
            if (thisBlock.getTitleFlag() == 1) {
                group = new ArrayList<>();
            } else {
                group.add(thisBlock);
            }
            // A group is stored when the next block is a title or the list ends. For flags
            // [1,0,0,1,0] the result is {0:[b1,b2], 1:[b4]}. Blocks before the first title form
            // group 0, and two titles in a row store an empty group. An empty block list leaves
            // the map empty.
            if (nextBlock.getTitleFlag() == 1 || j + 1 == App.getDefaultHotel().getBlocks().size()) {
                blockGroups.put(groupKey, group);
                groupKey++;
            }
        }

        // the order form's fields come from the server (order_dgm); the form and its send button are set up with them
        OrderDgmRequest formRequest = new OrderDgmRequest();
        // On success, the fields are handed to the private setupViews. Errors are ignored, so the
        // form stays empty.
        formRequest.setCallback(new ResponseCallback<List<FormField>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<FormField>> request, List<FormField> fields) {
                setupViews(view, fields);
            }

            @Override
            public void onError(TypedApiRequest<List<FormField>> request) {
            }
        });
        App.getApiClient().execute(formRequest);

    }

    /**
     * fieldValues is recreated here, so values from any earlier run are dropped. Fields are
     * appended in server order.
     */
    private void setupViews(View view, List<FormField> fields) {
        Log.d("mylog", "setupViews lastStageOrderFragmern");
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        orderLayout = (LinearLayout) view.findViewById(R.id.last_stage_order_layout);
        mainObjectLayout = (ViewGroup) view.findViewById(R.id.orders_main_object_layout);
        objectValueView = (HFTextView) view.findViewById(R.id.orders_object_value);
        objectTitleView = (HFTextView) view.findViewById(R.id.orders_object_title);
        changeLayoutMain = (ViewGroup) view.findViewById(R.id.orders_change_layout_main);

        fieldValues = new HashMap<>();

        editBoxShadow = view.findViewById(R.id.editboxShadow);


        for (int i = 0; i < fields.size(); i++) {

            boolean isLastField = i == fields.size() - 1 ? true : false;

            fields.get(i).getDependency();
            addFieldView(-1, i, fields.get(i), isLastField, false);

        }

        // Only the last row hides its divider, so no divider appears below the final field. Every
        // row must contain sender_devider.
        for (int j = 0; j < orderLayout.getChildCount(); j++) {
            View viewGroup = orderLayout.getChildAt(j);
            if (j == orderLayout.getChildCount() - 1) {
                FrameLayout sendDivider = (FrameLayout) viewGroup.findViewById(R.id.sender_devider);
                sendDivider.setVisibility(View.GONE);
            }
        }

        specificationLayout = (LinearLayout) view.findViewById(R.id.layout_specification_to_order);
        if (hasSpecification) {
            specificationLayout.setVisibility(View.VISIBLE);
        }

        updateReserveLayout = (LinearLayout) view.findViewById(R.id.create_reserve_layout_update_reserve);
        updateReserveLayout.setVisibility(View.GONE);
        updateReserveLayout.setVisibility(View.GONE);
        // The embedded edit fragment's send callback only logs. Its text is read by the send
        // handler when hasSpecification is true.
        editFragment = new EmojiEditFragment();
        editFragment.setSendListener(new SendListener() {
            @Override
            public boolean onSend(String message, String s, String s1, String s2) {
                Log.d("mylog", "onSEND=" + message);
                return true;
            }
        });

        LinearLayout containerLayout = (LinearLayout) view.findViewById(R.id.pagefragment_container);
        editBoxLayout = (FrameLayout) view.findViewById(R.id.edit_box);

        editFragment.setHeightListener(new HeightListener() {
            @Override
            public void onHeightChanged(int height) {
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().a();
        transaction.b(R.id.edit_box, editFragment);
        transaction.c();

        updateReserveButton = (ToggleButton) view.findViewById(R.id.create_reserve_button_update_reserve);
        commentsEditText = (EditText) view.findViewById(R.id.create_reserve_edit_text_comments);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Options are collected in three steps. First, one per fieldValues entry, in HashMap
        // order. Second, one per visible text-input row holding its typed text. Third, the
        // specification text. A "str" field is also in fieldValues, so its key appears twice: once
        // with its value-view tag and once with the typed text.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<Option> listOption = new ArrayList<Option>();
                Log.d("mylog", "choosenKEYSLIST=" + LastStageOrderFragment.this.fieldValues.toString());

                for (String key : LastStageOrderFragment.this.fieldValues.keySet()) {

                    String value = LastStageOrderFragment.this.fieldValues.get(key);
                    Option option = new Option(value, key);
                    listOption.add(option);
                }
                for (int i = 0; i < LastStageOrderFragment.this.orderLayout.getChildCount(); i++) {
                    if (LastStageOrderFragment.this.orderLayout.getChildAt(i).findViewById(R.id.orders_change_layout_main).getVisibility() == View.VISIBLE) {
                        String key = ((FormField) LastStageOrderFragment.this.orderLayout.getChildAt(i).getTag()).getFieldKey();
                        String value = ((HFEditText) LastStageOrderFragment.this.orderLayout.getChildAt(i).findViewById(R.id.change_value)).getText().toString();
                        Option option = new Option(value, key);
                        listOption.add(option);
                    }
                }
                if (hasSpecification) {

                    String value = editFragment.getEditText().getText().toString();

                    Option option = new Option(value, excludedFieldName);
                    listOption.add(option);

                }
                // On success the response is only logged; nothing on the page changes.
                GenericCallback<SimpleResponse> callback = new GenericCallback<SimpleResponse>() {

                    @Override
                    public void onSuccess(SimpleResponse response) {
                        Log.d("mylog", "lastStageClassOnSucess=" + response.toString());

                    }

                };

                Log.d("mylog", "listOption=" + listOption.toString());
                OptionsRequest optionsRequest = new OptionsRequest(listOption);
                optionsRequest.setCallback(callback);
                App.getApiClient().execute(optionsRequest);
            }
        });


        ImageView menuButton = (ImageView) view.findViewById(R.id.toolbar_button_home);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getPageManager().showMenuPage(true);

            }
        });

        // Scrolls to the top after the rows have been added.
        scrollView.smoothScrollTo(0, 0);
        Log.d("mylog", "setupViews smoothScrollTo 0");

    }

    /**
     * Builds and sends the same Option list as the send button. It needs the private setupViews to
     * have run, and editFragment to exist whenever hasSpecification is true.
     */
    public void inflateContent() {

        List<Option> listOption = new ArrayList<Option>();
        Log.d("mylog", "choosenKEYSLIST=" + LastStageOrderFragment.this.fieldValues.toString());

        for (String key : LastStageOrderFragment.this.fieldValues.keySet()) {

            String value = LastStageOrderFragment.this.fieldValues.get(key);
            Option option = new Option(value, key);
            listOption.add(option);
        }
        for (int i = 0; i < LastStageOrderFragment.this.orderLayout.getChildCount(); i++) {
            if (LastStageOrderFragment.this.orderLayout.getChildAt(i).findViewById(R.id.orders_change_layout_main).getVisibility() == View.VISIBLE) {
                String key = ((FormField) LastStageOrderFragment.this.orderLayout.getChildAt(i).getTag()).getFieldKey();
                String value = ((HFEditText) LastStageOrderFragment.this.orderLayout.getChildAt(i).findViewById(R.id.change_value)).getText().toString();
                Option option = new Option(value, key);
                listOption.add(option);
            }
        }
        if (hasSpecification) {

            String value = editFragment.getEditText().getText().toString();

            Option option = new Option(value, excludedFieldName);
            listOption.add(option);

        }
        GenericCallback<SimpleResponse> callback = new GenericCallback<SimpleResponse>() {

            @Override
            public void onSuccess(SimpleResponse response) {
                Log.d("mylog", "lastStageClassOnSucess=" + response.toString());

            }

        };

        Log.d("mylog", "listOption=" + listOption.toString());
        OptionsRequest optionsRequest = new OptionsRequest(listOption);
        optionsRequest.setCallback(callback);
        App.getApiClient().execute(optionsRequest);

    }

    /**
     * Tapping the whole update-reserve row flips the toggle. Both views are assigned only in the
     * private setupViews, so this must be called after it.
     */
    final void bindListeners() {
        updateReserveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!updateReserveButton.isChecked()) {
                    updateReserveButton.setChecked(true);
                } else {
                    updateReserveButton.setChecked(false);
                }
            }
        });
        updateReserveButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });


    }


    /**
     * Formats the current time as HH:mm in the default locale after the localized label, for
     * example "<label> 09:05", and colors the whole text orange. With SPAN_INCLUSIVE_EXCLUSIVE,
     * text inserted at the start takes the color and text appended at the end does not.
     */
    final SpannableStringBuilder buildLocalTimeText() {
        Date today = new Date();

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String date = formatter.format(today);
        String userTime = String.format("%s %s", App.getLocalizedText(R.string.lastStageOrderPage_localtime), date);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString(userTime);
        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append(ss1);

        return sb;
    }

    /**
     * Zero-pads day and month to two digits and the year to four, so day 5 of the third month
     * starts with "05.03.".
     */
    final String todayDateText() {
        Calendar cal = Calendar.getInstance();
        int dayOfMonth = cal.get(Calendar.DATE);
        // Calendar.MONTH is zero-based
        int monthOfYear = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        String date = String.format("%02d.%02d.%04d", dayOfMonth, monthOfYear, year);
        return String.format("%s %s", App.getLocalizedText(R.string.select_date_today), date);
    }

    // Accessors kept by the decompiled listener classes of this package
    static String access$3300(LastStageOrderFragment fragment, int rank, int monthOfYear, int year) {
        // These forwarders expose formatDate, removeFieldView and both time-picker helpers to
        // other classes in the package.
        return fragment.formatDate(rank, monthOfYear, year);
    }

    static void access$3700(LastStageOrderFragment fragment, FormField field) {
        // The removal also drops the field's entry from fieldValues, so it is no longer sent.
        fragment.removeFieldView(field);
    }

    static void access$3800(LastStageOrderFragment fragment, String title, l onTimeSetListener, boolean halfHoursOnly) {
        fragment.showTimePickerSimple(title, onTimeSetListener, halfHoursOnly);
    }

    static void access$3900(LastStageOrderFragment fragment, String title, int hour, int minute, l onTimeSetListener, boolean halfHoursOnly) {
        fragment.showTimePicker(title, hour, minute, onTimeSetListener, halfHoursOnly);
    }

    // the pages above this one: pickers are opened on it and closed again
    public PageFragmentListener getNavigator() {
        return getListener();
    }

    public PageFragmentListener getPageContainer() {
        return getListener();
    }

    /**
     * The arguments are offsets from today (days, months, years), not absolute values. The fields
     * are set without normalizing, and the lenient Calendar rolls them over in getTime: on the
     * 30th of a 30-day month, rank 2 gives the 2nd of the next month. The text is formatted as
     * "EEE, dd MMM, yyyy" in the app's default language.
     */
    private String formatDate(int rank, int monthOfYear, int year) {
        Calendar cal = Calendar.getInstance();
        int dayOfMonth = cal.get(Calendar.DATE);
        int monthOfYearRaw = cal.get(Calendar.MONTH);
        int yearRaw = cal.get(Calendar.YEAR);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth + rank);
        cal.set(Calendar.MONTH, monthOfYearRaw + monthOfYear);
        cal.set(Calendar.YEAR, yearRaw + year);
        Date date = cal.getTime();
        SimpleDateFormat dfDate = new SimpleDateFormat("EEE, dd MMM, yyyy", new Locale(App.getInstance().getDefaultLanguage().getCode()));
        return dfDate.format(date);
    }

    /**
     * Adding to DAY_OF_YEAR carries over into the next month and year, so the last day of a year
     * yields the first day of the next.
     */
    final String tomorrowDateText() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        int dayOfMonth = cal.get(Calendar.DATE);
        // Calendar.MONTH is zero-based
        int monthOfYear = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        String date = String.format("%02d.%02d.%04d", dayOfMonth, monthOfYear, year);
        return String.format("%s %s", App.getLocalizedText(R.string.select_date_tommorow), date);
    }

    /**
     * Dismissing the previous picker first keeps a single picker shown under TIME_PICKER_TAG. The
     * new one is created from the current time and the 24-hour setting, then given the title, two
     * localized strings, the requested hour and minute, and the half-hour flag before it is shown.
     */
    private void showTimePicker(String title, Integer hour, Integer minute, l onTimeSetListener, boolean halfHoursOnly) {
        if (timePicker != null && timePicker.isAdded()) {
            timePicker.dismiss();
        }
        // Defaults to current time
        org.b.a.b_2 nowTime = org.b.a.b_2.p_();
        timePicker = h.a(onTimeSetListener, nowTime.e(), nowTime.f(), DateFormat.is24HourFormat(getActivity()));
        timePicker.d(title);
        timePicker.c(App.getLocalizedText(R.string.image_chooser_done_button));
        timePicker.a(App.getLocalizedText(R.string.lastStageOrderPage_time_should_be_2));
        timePicker.b(App.getLocalizedText(R.string.lastStageOrderPage_time_should_be));
        timePicker.a(hour, minute);
        timePicker.a(halfHoursOnly);
        timePicker.show(getFragmentManager(), TIME_PICKER_TAG);
    }

    /**
     * Passes null hour and minute, leaving the picker at the current time it was created with.
     */
    private void showTimePickerSimple(String title, l onTimeSetListener, boolean halfHoursOnly) {
        showTimePicker(title, null, null, onTimeSetListener, halfHoursOnly);
    }


    /**
     * The toolbar's menu button opens the menu page, as the home button does.
     */
    private void createTouchListener(View view) {

        view.findViewById(R.id.toolbar_button_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getPageManager().showMenuPage(true);
            }
        });

    }

    /**
     * Returns, in dependentFields order, every field whose dependency names the given field's key;
     * it returns an empty list when none match. Each dependency's field name must be non-null,
     * because equals is called on it.
     */
    public List<FormField> findDependentFields(FormField fieldFinded) {


        List<FormField> findedDependField = new ArrayList<FormField>();

        Log.d("mylog", "checkDependsfield " + dependentFields);
        for (int j = 0; j < dependentFields.size(); j++) {

            String fieldName = fieldFinded.getFieldKey();

            String fieldNameFinded = dependentFields.get(j).getDependency().getField();

            Log.d("mylog", "checkDependsfield " + "fieldName " + fieldName);
            Log.d("mylog", "checkDependsfield " + "fieldNameFinded " + fieldNameFinded);
            if (fieldNameFinded.equals(fieldName)) {
                FormField formField = dependentFields.get(j);
                findedDependField.add(formField);
            }

        }
        return findedDependField;


    }

    /**
     * Scans each row's title tag and returns fieldPosition itself when some row carries it, not
     * that row's child index, and -1 otherwise. With rows tagged 0, 2 and 3, asking for 2 returns
     * 2 and asking for 1 returns -1. Every row title must carry an Integer tag.
     */
    public int findFieldPosition(FormField findedField, int fieldPosition) {

        int currentPosition = -1;

        for (int i = 0; i < orderLayout.getChildCount(); i++) {
            HFTextView hfTextView = (HFTextView) orderLayout.getChildAt(i).findViewById(R.id.orders_object_title);
            int getPosition = (int) hfTextView.getTag();
            Log.d("mylog", " getFieldPosition=" + getPosition + " tagPosition=" + fieldPosition);
            if (fieldPosition == getPosition) {
                currentPosition = fieldPosition;
                break;
            }
        }

        return currentPosition;
    }

    /**
     * The row is found by its FormField tag. The value entry is removed even when no row carries
     * that field.
     */
    private void removeFieldView(FormField field) {

        View view = orderLayout.findViewWithTag(field);
        fieldValues.remove(field.getFieldKey());
        Log.d("mylog", "removedView " + view);
        orderLayout.removeView(view);

    }


}
