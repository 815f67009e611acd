/*
 * Binds a list of InfoBlock2 entries to hotel_info_page_row views in a ListView. getView picks the
 * vertical layout for label y and the horizontal one otherwise. It joins the block's row values
 * and those of its united blocks into one text, and moves prebuilt table views into the row.
 * bindAdditionalInfo adds an open or closed line and the hotel time for blocks with working hours,
 * and its result feeds the colours chosen by applyTextColor. Filters can hide a block's visible
 * flag for rendering, and the row's position sets its top margin, divider and shadow.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.common.widget.ExpandableTextView;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.infoblock.OrderedRow;
import com.fenlevex.data.infoblock.RowsWithDateRange;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.notifications.WorkingHours;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.notifications.NotificationFragment;
import com.fenlevex.fragments.notifications.NotificationListFragment;

import java.util.Date;
import java.util.List;

public class
        InfoPageRowAdapter extends BaseAdapter {
    Context context;
    private final List<InfoBlock2> infoBlocks;
    /**
     * The page-level block used for notification lookups in the row click handler and the alarm
     * icon; the per-row blocks are the InfoBlock2 entries.
     */
    InfoBlock infoBlock;
    LayoutInflater inflater;
    /**
     * Must be set through setFragment before a working-hours row is tapped, because the click
     * handler calls pushPage and onPageChanged on it.
     */
    PageFragmentListener parentFragment;
    /**
     * A record with reason add whose fieldName equals a block's fieldId makes that block render as
     * not visible.
     */
    private List<ChangeRecord> filters;
    /**
     * Used only to ask whether header views exist, which decides the first row's top margin.
     */
    ListView listView;
    View placeholderView = null;
    @Override
    public Object getItem(int i) {
        return getBlock(i);
    }


    public InfoPageRowAdapter(List<InfoBlock2> infoBlocks, Context context, ListView listView, InfoBlock infoBlock) {
        this.infoBlocks = infoBlocks;
        this.infoBlock = infoBlock;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listView = listView;

    }

    public PageFragmentListener getFragment() {
        return parentFragment;
    }
    public void setFragment(PageFragmentListener fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public int getCount() {
        return infoBlocks.size();
    }

    public InfoBlock2 getBlock(int i) {
        return infoBlocks.get(i);
    }


    /**
     * The position doubles as the id, so ids do not stay stable when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Priority is visible first (orange), then open (green), then isClosed (darker black), else
     * description_rows_name. Example: visible false, open true, isClosed true gives green.
     */
    public void applyTextColor(TextView view, boolean visible, boolean open, boolean isClosed) {

        if (visible) {
            view.setTextColor(context.getResources().getColor(R.color.changes_orange));
        } else if (open) {
            view.setTextColor(context.getResources().getColor(R.color.material_green_500));
        } else if (isClosed) {
            view.setTextColor(context.getResources().getColor(R.color.darker_black));

        } else {
            view.setTextColor(context.getResources().getColor(R.color.description_rows_name));
        }

    }


    /**
     * Walks the whole subtree depth-first and colours every TextView with the same flags. A root
     * that is not a ViewGroup, including null, is ignored, and other leaf views are left
     * unchanged.
     */
    public void applyTextColorToChildren(View view, boolean visible, boolean open, boolean isClosed) {
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof TextView) {
                    applyTextColor((TextView) child, visible, open, isClosed);
                } else if (child instanceof ViewGroup) {
                    applyTextColorToChildren(child, visible, open, isClosed);
                }
            }
        }
    }


    /**
     * Colours each TextView in the subtree from its RowsWithDateRange tag compared with the
     * current open ranges. The setted and isClosed parameters are reused as loop state, so a
     * change carries over to later siblings and into recursive calls, but never back up to the
     * caller.
     */
    public void applyHighlight(View view, WorkingHours workingHours, InfoBlock2 block, boolean setted, boolean isClosed) {
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof TextView) {
                    // Tags must be RowsWithDateRange or null; any other tag type throws
                    // ClassCastException at this cast.
                    RowsWithDateRange tag = (RowsWithDateRange)child.getTag();
                    if (workingHours.getOpenActiveDateRange() != null && tag != null) {
                        // setted becomes true when the open date range equals this row's range or
                        // the block's range value, and it stays true for the following siblings.
                        if (workingHours.getOpenActiveDateRange().equals(tag.dateRange) || workingHours.getOpenActiveDateRange().equals(block.getRangeValue())) {
                            setted = true;
                        }
                    }
                    // isClosed is cleared when both open ranges exist and the tag's range differs
                    // from both of them.
                    if (workingHours.getOpenActiveTimeRange() != null && workingHours.getOpenActiveDateRange() != null) {
                        if (tag != null && tag.dateRange != null) {
                            if (!workingHours.getOpenActiveTimeRange().equals(tag.dateRange)) {
                                if (!workingHours.getOpenActiveDateRange().equals(tag.dateRange)) {
                                    isClosed = false;
                                }
                            }
                        }
                    }
                    // The net result is green only when setted and isClosed are both true, because
                    // the !isClosed check overwrites green with darker black. Example: a matching
                    // tag with isClosed still true is green.
                    if (setted) {
                        ((TextView) child).setTextColor(context.getResources().getColor(R.color.material_green_500));
                        if (!isClosed) {
                            ((TextView) child).setTextColor(context.getResources().getColor(R.color.darker_black));
                        }
                    } else {
                        ((TextView) child).setTextColor(context.getResources().getColor(R.color.darker_black));
                    }
                } else if (child instanceof ViewGroup) {
                    // Recurses with the flags as they stand now; changes made inside the recursion
                    // are not returned.
                    applyHighlight(child, workingHours, block, setted, isClosed);
                }
            }
        }
    }



    // Returns true when the currently open range is the first range of the block or of one of its united blocks.
    private boolean bindAdditionalInfo(View convertView, InfoBlock2 infoBlock) {
        TextView name_additional = (TextView)convertView.findViewById(R.id.info_page_row_name_additional);
        TextView value_additional = (TextView)convertView.findViewById(R.id.additional_info);
        TextView hotel_time = (TextView)convertView.findViewById(R.id.hotel_time);
        ImageView hotel_time_icon = (ImageView)convertView.findViewById(R.id.hotel_time_icon);
        ImageView hotel_time_alarm = (ImageView)convertView.findViewById(R.id.hotel_time_alarm);

        // Only the open branch can set this, so a closed block or one without hours returns false.
        boolean setted = false;
        if (InfoBlockRows.hasWorkingHours(infoBlock)) {
            hotel_time.setVisibility(View.VISIBLE);
            hotel_time_icon.setVisibility(View.VISIBLE);
            ac.a(context).a(R.drawable.alarm_icon_notification).a(hotel_time_icon);
            // Shifts the current time by App.getHotelTimeDiff so the clock shows hotel-local time;
            // a positive diff of 3600000 ms shows one hour earlier than the device.
            Date localDate = new Date(System.currentTimeMillis() - App.getHotelTimeDiff());
            hotel_time.setText(DateFormatter.formatTime(localDate));

            String open = App.getLocalizedText(R.string.field_description_open);
            String close = App.getLocalizedText(R.string.field_description_close);
            String open_at = App.getLocalizedText(R.string.field_description_open_at);
            String close_at = App.getLocalizedText(R.string.field_description_close_at);
            final WorkingHours workingHours = InfoBlockRows.getWorkingHours(infoBlock);
            name_additional.setVisibility(View.VISIBLE);
            value_additional.setVisibility(View.VISIBLE);
            // When open, the label reads open in green with a red close at line. When closed, the
            // label reads close in red with a green open at line, whose time also comes from
            // getCloseAt.
            if (workingHours.isOpen()) {
                name_additional.setTextColor(context.getResources().getColor(R.color.material_green_500));
                String closeAt = workingHours.getCloseAt();
                name_additional.setText(open);
                value_additional.setText(close_at + " " + closeAt);
                value_additional.setTextColor(context.getResources().getColor(R.color.material_red_500));
                // An empty close time hides the value line instead of showing a bare close at
                // label.
                if ("".equals(closeAt))
                    value_additional.setVisibility(View.GONE);
                else
                    value_additional.setVisibility(View.VISIBLE);

                // Table highlighting runs only for blocks not marked visible, starting with setted
                // false and isClosed true.
                if (infoBlock.table != null && !infoBlock.visible) {
                    applyHighlight(infoBlock.table, workingHours, infoBlock, false, true);
                }

                if (infoBlock.unitedBlocks != null && !infoBlock.visible) {
                    // Reset before the scan; it becomes true when the open date range equals the
                    // first range of any united block.
                    setted = false;
                    for (int _i = 0; _i < infoBlock.unitedBlocks.size(); _i++) {
                        if (infoBlock.unitedBlocks.get(_i).getRangeList() != null && infoBlock.unitedBlocks.get(_i).getRangeList().size() > 0) {
                            if (workingHours.getOpenActiveDateRange().equals(infoBlock.unitedBlocks.get(_i).getRangeList().get(0))) {
                                setted = true;
                            }
                        }
                        if (infoBlock.unitedBlocks.get(_i).table != null) {
                            applyHighlight(infoBlock.unitedBlocks.get(_i).table, workingHours, infoBlock.unitedBlocks.get(_i), false, true);
                        }

                    }
                }

                // The block's own first range can also set the result.
                if (infoBlock.getRangeList() != null && !infoBlock.visible) {
                    if (infoBlock.getRangeList().size() > 0) {

                        if (workingHours.getOpenActiveDateRange().equals(infoBlock.getRangeList().get(0))) {
                            setted = true;
                        }
                    }
                }

            }
            else {
                name_additional.setTextColor(context.getResources().getColor(R.color.material_red_500));
                String closeAt = workingHours.getCloseAt();
                name_additional.setText(close);
                value_additional.setText(open_at + " " + closeAt);
                value_additional.setTextColor(context.getResources().getColor(R.color.material_green_500));
                if ("".equals(closeAt)) value_additional.setVisibility(View.GONE);
                else value_additional.setVisibility(View.VISIBLE);
                // Passes open false and isClosed true, so text is orange for a visible block and
                // darker black otherwise; a null table is skipped by the instanceof check.
                applyTextColorToChildren(infoBlock.table, infoBlock.visible, false, true);
            }

            // With saved notifications for the page block, the list page is pushed. With none, the
            // list page goes to onPageChanged with both flags false, and a NotificationFragment
            // bound to default settings is pushed at once.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    List<NotificationSettings> notifications = App.notificationStore.getNotifications(InfoPageRowAdapter.this.infoBlock);

                    NotificationListFragment nf = new NotificationListFragment();
                    nf.setBlockInfo(InfoPageRowAdapter.this.infoBlock);
                    if (notifications.size() > 0) {
                        getFragment().pushPage(nf);
                    }
                    else {
                        getFragment().onPageChanged(nf, false, false);
                        NotificationSettings notificationSettingsDefault = NotificationHelper.createDefault(null, null, true);
                        NotificationFragment nfs = new NotificationFragment();
                        nfs.setBlockInfo(InfoPageRowAdapter.this.infoBlock);
                        nfs.bindViews(notificationSettingsDefault);
                        parentFragment.pushPage(nfs);
                    }
                }
            });

            if (this.infoBlock != null) {
                // The alarm icon shows when the page block has at least one active notification.
                if (App.notificationStore.getActiveNotifications(this.infoBlock).size() > 0) {
                    hotel_time_alarm.setVisibility(View.VISIBLE);
                }
                else {
                    hotel_time_alarm.setVisibility(View.GONE);
                }
            }

        } else {
            // Resets every part, including the click listener, because this row view may be
            // recycled from a working-hours row.
            hotel_time.setVisibility(View.GONE);
            hotel_time_icon.setVisibility(View.GONE);
            name_additional.setText("");
            value_additional.setText("");
            name_additional.setVisibility(View.GONE);
            value_additional.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
            hotel_time_alarm.setVisibility(View.GONE);
        }
        return setted;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when ListView supplies no recycled row. Everything below sets each view's
        // state again, because a recycled row still carries the previous block's values.
        if (view == null) {
            view = inflater.inflate(R.layout.hotel_info_page_row, null);
        }

        TextView name = (TextView)view.findViewById(R.id.info_page_row_name);
        final TextView value = (TextView)view.findViewById(R.id.info_page_row_value);
        View divider = view.findViewById(R.id.hotel_info_page_row_divider);
        View shadow = view.findViewById(R.id.item_shadow);
        View topMargin = view.findViewById(R.id.hotel_info_page_row_top_margin);
        HorizontalScrollView scrollView = (HorizontalScrollView)view.findViewById(R.id.vertical_horizontal_scroll);

        TextView nameVertical = (TextView)view.findViewById(R.id.info_page_row_name_vertical);
        final TextView valueVertical = (TextView)view.findViewById(R.id.info_page_row_value_vertical);
        final ExpandableTextView valueVerticalNotScroll = (ExpandableTextView)view.findViewById(R.id.info_page_row_value_vertical_not_scroll);

        FrameLayout valueVerticalNotScrollLayout = (FrameLayout)view.findViewById(R.id.info_page_row_value_vertical_not_scroll_layout);

        TextView buttonExpand = (TextView)view.findViewById(R.id.read_more_text_view);
        TextView maskLastLine = (TextView)view.findViewById(R.id.read_more_text_view_mask);


        LinearLayout horizontalDescLayout = (LinearLayout)view.findViewById(R.id.horizontalDescLayout);
        final LinearLayout verticalDescLayout = (LinearLayout)view.findViewById(R.id.verticalDescLayout);
        LinearLayout verticalLayout = (LinearLayout)view.findViewById(R.id.vertical_layout);

        LinearLayout verticalLayoutHorizontal = (LinearLayout)view.findViewById(R.id.vertical_layout_horizontal);

        final RadioGroup sizeRadioGroup = (RadioGroup)view.findViewById(R.id.sizeRadioGroup);
        HorizontalScrollView sizeLayoutHorizontal = (HorizontalScrollView)view.findViewById(R.id.sizeRadioGroup_layout);

        // The text collapses to 4 lines, with buttonExpand as the toggle and maskLastLine over the
        // last line; setCollapsed(true) returns a recycled row to the collapsed state.
        valueVerticalNotScroll.setMaxCollapsedLines(4);
        valueVerticalNotScroll.setHideExpandTextView(false);
        valueVerticalNotScroll.setExpandView(buttonExpand);

        valueVerticalNotScroll.setCollapsed(true);
        valueVerticalNotScroll.setLastLineMaskView(maskLastLine);


        buttonExpand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if(valueVerticalNotScroll.isCollapsed()) {
                    valueVerticalNotScroll.setCollapsed(false);
                } else {
                    valueVerticalNotScroll.setCollapsed(true);
                }
            }


        });
        InfoBlock2 infoBlock = infoBlocks.get(i);

        // A local copy: a matching add record forces it to false for this bind only, and
        // infoBlock.visible is unchanged. Example: fieldId price with a record whose fieldName is
        // price and reason is add renders as not visible. bindAdditionalInfo still reads the
        // unfiltered flag.
        boolean visible = infoBlock.visible;
        if(filters != null) {


            for(int b=0; b < filters.size(); b++) {
                if(infoBlock.fieldId != null && infoBlock.fieldId.equals(filters.get(b).fieldName) && "add".equals(filters.get(b).reason)) {
                    visible = false;
                }
            }

        }
        // Tables are first coloured orange when visible, else darker black; bindAdditionalInfo may
        // then recolour them through applyHighlight.
        if (infoBlock.table != null) {
            applyTextColorToChildren(infoBlock.table, visible, false, true);
        }
        if (infoBlock.unitedBlocks != null) {
            for (int _i = 0; _i < infoBlock.unitedBlocks.size(); _i++) {
                if (infoBlock.unitedBlocks.get(_i).table != null) {
                    applyTextColorToChildren(infoBlock.unitedBlocks.get(_i).table, visible, false, true);
                }
            }
        }


        // Must run before the colouring below, because its result becomes the open flag for the
        // two vertical value views only.
        boolean setted = bindAdditionalInfo(view, infoBlock);

        applyTextColor(valueVerticalNotScroll, visible, setted, true);
        applyTextColor(nameVertical, visible, false, false);
        applyTextColor(valueVertical, visible, setted, true);
        // Name views pass open and isClosed as false, so they use description_rows_name unless
        // visible; the horizontal value passes isClosed true and gets darker black.
        applyTextColor(name, visible, false, false);
        applyTextColor(value, visible, false, true);

        // Clears tables added for an earlier block, since moved table views would otherwise stay
        // in this recycled row.
        verticalLayout.removeAllViews();
        verticalLayoutHorizontal.removeAllViews();
        if ("y".equals(infoBlock.label)) {
            horizontalDescLayout.setVisibility(View.GONE);
            verticalDescLayout.setVisibility(View.VISIBLE);

            nameVertical.setText(infoBlock.name);


            // In the vertical branch the row values are joined with no separator, so A and B give
            // AB.
            StringBuilder builder = new StringBuilder();
            List<OrderedRow> rows = infoBlock.values;


            for (int _i = 0; _i < rows.size(); _i++) {
                builder.append(rows.get(_i).value);

                if (_i != rows.size()-1) {
                }
            }
            // An on_me block shows its prebuilt table in the scroll area instead of text. A table
            // still attached elsewhere, such as an earlier recycled row, is detached first,
            // because addView throws IllegalStateException for a view that already has a parent.
            if (infoBlock.type.equals("on_me")) {
                scrollView.setVisibility(View.VISIBLE);
                valueVerticalNotScrollLayout.setVisibility(View.GONE);
                if (infoBlock.table != null) {
                    if (infoBlock.table.getParent() == null) {
                        verticalLayout.addView(infoBlock.table);
                    }
                    else {
                        ((ViewGroup)infoBlock.table.getParent()).removeView(infoBlock.table);
                        verticalLayout.addView(infoBlock.table);
                    }
                }
                valueVertical.setText("");
            } else {
                if (infoBlock.unitedBlocks.size() == 0) {
                }

                scrollView.setVisibility(View.GONE);
                valueVerticalNotScrollLayout.setVisibility(View.VISIBLE);
                valueVertical.setText(builder.toString());
                valueVerticalNotScroll.setText(builder.toString());
            }

            // unitedBlocks must be non-null here. Each united block appends its supplementDivide,
            // then its name and a space when editable, then each row value, preceded by the
            // parent's onMeDivide when that is non-null. Example: builder AB, supplementDivide " /
            // ", not editable, onMeDivide null, rows C and D gives AB / CD.
            if (infoBlock.unitedBlocks.size() != 0) {
                valueVertical.setGravity(Gravity.RIGHT);
                for (int _i = 0; _i < infoBlock.unitedBlocks.size(); _i++) {

                    List<OrderedRow> subRows = infoBlock.unitedBlocks.get(_i).values;


                    builder.append(infoBlock.unitedBlocks.get(_i).supplementDivide);
                    if (infoBlock.unitedBlocks.get(_i).editable) {
                        builder.append(infoBlock.unitedBlocks.get(_i).name);
                        builder.append(" ");
                    }
                    for (int _n = 0; _n < subRows.size(); _n++) {
                        OrderedRow row = subRows.get(_n);
                        if (infoBlock.onMeDivide != null) {
                            builder.append(infoBlock.onMeDivide);
                            builder.append(row.value);
                        } else {
                            builder.append(row.value);
                        }

                    }

                    // Each pass overwrites the visibility, so the last united block decides
                    // between scroll and plain text; on_me tables are added after the parent's
                    // table.
                    if (infoBlock.unitedBlocks.get(_i).type.equals("on_me")) {
                        scrollView.setVisibility(View.VISIBLE);
                        valueVerticalNotScrollLayout.setVisibility(View.GONE);
                        if (infoBlock.unitedBlocks.get(_i).table != null) {
                            if (infoBlock.unitedBlocks.get(_i).table.getParent() == null) {
                                verticalLayout.addView(infoBlock.unitedBlocks.get(_i).table);
                            }
                            else {
                                ((ViewGroup)infoBlock.unitedBlocks.get(_i).table.getParent()).removeView(infoBlock.unitedBlocks.get(_i).table);
                                verticalLayout.addView(infoBlock.unitedBlocks.get(_i).table);
                            }
                        }
                    }
                    else {
                        scrollView.setVisibility(View.GONE);
                        valueVerticalNotScrollLayout.setVisibility(View.VISIBLE);
                    }
                }
                for (int g = 0; g < verticalLayout.getChildCount(); g++) {
                }

                // Set again so the text includes united values, replacing the text set above.
                valueVertical.setText(builder.toString());
                valueVerticalNotScroll.setText(builder.toString());


            }


            // A size block replaces the value text with one RadioButton per row value, rebuilt
            // from scratch on each bind; the padding values are in pixels.
            if (infoBlock.type.equals("size")) {
                sizeRadioGroup.setVisibility(View.VISIBLE);
                sizeRadioGroup.removeAllViews();
                valueVertical.setVisibility(View.GONE);

                for (int size = 0; size < infoBlock.values.size(); size++) {
                    String avaliable_size = (infoBlock.values.get(size).value);
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    radioButton.setBackgroundResource(R.drawable.tovar_size_checkbox);
                    radioButton.setButtonDrawable(null);
                    radioButton.setPadding(20, 0, 20, 0);
                    radioButton.setTextColor(context.getResources().getColorStateList(R.color.tovar_size_text_view_selector_green));
                    radioButton.setText(avaliable_size);
                    sizeRadioGroup.addView(radioButton);
                }
            }
            else {
                // Restores visibility that a recycled size row may have changed.
                sizeRadioGroup.setVisibility(View.GONE);
                valueVertical.setVisibility(View.VISIBLE);
            }

        } else {
            // The horizontal layout is used for every label other than y.
            horizontalDescLayout.setVisibility(View.VISIBLE);
            verticalDescLayout.setVisibility(View.GONE);

            name.setText(infoBlock.name);

            StringBuilder builder = new StringBuilder();

            List<OrderedRow> rows = infoBlock.values;



            // Here the rows are joined with newlines and no trailing newline, so A and B become
            // two lines.
            for (int _i = 0; _i < rows.size(); _i++) {
                builder.append(rows.get(_i).value);
                if (_i != rows.size()-1) {
                    builder.append("\n");
                }
            }




            if (infoBlock.type.equals("on_me")) {


                // The value text is hidden only when a table is present; the table takes its
                // place.
                if (infoBlock.table != null) {
                    if (infoBlock.table.getParent() == null) {
                        value.setVisibility(View.GONE);
                        verticalLayoutHorizontal.addView(infoBlock.table);
                    } else {
                        value.setVisibility(View.GONE);
                        ((ViewGroup) infoBlock.table.getParent()).removeView(infoBlock.table);
                        verticalLayoutHorizontal.addView(infoBlock.table);
                    }
                }




            } else {
                value.setVisibility(View.VISIBLE);

            }
            // unitedBlocks must be non-null here. The united text is built as in the vertical
            // branch, and on_me united tables are added after the parent's table.
            if (infoBlock.unitedBlocks.size() != 0 && infoBlock.unitedBlocks != null) {

                for (int _i = 0; _i < infoBlock.unitedBlocks.size(); _i++) {

                    List<OrderedRow> subRows = infoBlock.unitedBlocks.get(_i).values;


                    builder.append(infoBlock.unitedBlocks.get(_i).supplementDivide);
                    if (infoBlock.unitedBlocks.get(_i).editable) {
                        builder.append(infoBlock.unitedBlocks.get(_i).name);
                        builder.append(" ");
                    }
                    for (int _n = 0; _n < subRows.size(); _n++) {
                        OrderedRow row = subRows.get(_n);
                        if (infoBlock.onMeDivide != null) {
                            builder.append(infoBlock.onMeDivide);
                            builder.append(row.value);
                        } else {
                            builder.append(row.value);
                        }

                    }



                    if (infoBlock.unitedBlocks.get(_i).type.equals("on_me")) {
                        if (infoBlock.unitedBlocks.get(_i).table != null) {


                            if (infoBlock.unitedBlocks.get(_i).table.getParent() == null) {
                                verticalLayoutHorizontal.addView(infoBlock.unitedBlocks.get(_i).table);

                            } else {
                                ((ViewGroup) infoBlock.unitedBlocks.get(_i).table.getParent()).removeView(infoBlock.unitedBlocks.get(_i).table);
                                verticalLayoutHorizontal.addView(infoBlock.unitedBlocks.get(_i).table);
                            }
                        }
                    }
                }



            }

            if (!infoBlock.type.equals("on_me") && infoBlock.unitedBlocks.size() == 0) {
            }


            // Set even for on_me blocks, whose value view may be hidden.
            value.setText(builder.toString());
        }

        topMargin.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);

        divider.setVisibility(View.GONE);


        // The first row gets a top margin only when the ListView has header views.
        if (i == 0) {
            if (listView.getHeaderViewsCount() != 0) {
                topMargin.setVisibility(View.VISIBLE);
            }
            else {
                topMargin.setVisibility(View.GONE);
            }
        }
        else {
            topMargin.setVisibility(View.GONE);
        }


        // The last row shows the shadow instead of the divider; for example, i 4 of count 5. Every
        // other row shows the divider.
        if (getCount() == i+1) {
            divider.setVisibility(View.GONE);
            shadow.setVisibility(View.VISIBLE);


        }
        else {
            shadow.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Takes effect on the next getView; this method does not call notifyDataSetChanged.
     */
    public void setFilters(List<ChangeRecord> filters) {
        this.filters = filters;
    }
}
