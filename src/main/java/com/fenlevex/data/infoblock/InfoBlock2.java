/*
 * Holds one form field's settings and values, and turns its date and weekday values into
 * InfoBlock3 ranges that are stored in rangeList. resolveRanges chooses one of three builders. For
 * an "on_me" field it checks every nested row block for a date range and then uses either
 * weekday-code values or "hf_datepic" date texts; any other type builds one range from its own
 * values and its united blocks' values. Each builder replaces rangeList with its result.
 * buildCalendarRanges also hands its range to each united block that carries a time range. Several
 * getters read the same field under another name, so getCode matches getFieldId and
 * getTimeRangeList matches getRangeList.
 */
package com.fenlevex.data.infoblock;

import android.widget.TableLayout;

import com.fenlevex.common.AppUtils;
import com.fenlevex.common.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InfoBlock2 implements Serializable  {
    /**
     * Set through setRangeValue, which a parent's buildCalendarRanges calls on each united block
     * with a time range, so several blocks can hold the same InfoBlock3 instance.
     */
    private InfoBlock3 rangeValue;

    public InfoBlock3 getRangeValue() {
        return rangeValue;
    }

    public List<InfoBlock3> getRangeList() {
        return rangeList;
    }

    public List<RowsWithDateRange> getRows() {
        return rows;
    }

    public void setRangeList(List<InfoBlock3> rangeList) {
        this.rangeList = rangeList;
    }

    public String getDateText() {
        return dateText;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getSupplementField() {
        return supplementField;
    }

    /**
     * Reads fieldId, the same as getFieldId.
     */
    public String getCode() {
        return fieldId;
    }

    /**
     * Reads dateText, the same as getDateText.
     */
    public String getValue() {
        return dateText;
    }

    /** The field this row is united to. */
    public String getParentCode() {
        return supplementField;
    }

    /**
     * Same list as getRangeList, holding whatever the last range build stored.
     */
    public List<InfoBlock3> getTimeRangeList() {
        return rangeList;
    }

    public InfoBlock3 getDateRange() {
        return rangeValue;
    }

    public String dateText;

    public List<RowsWithDateRange> rows;
    public String fieldId;
    public String supplementField;

    public String supplementDivide;
    String content;
    public String type;
    public String label;
    public String name;
    public boolean span;
    public Integer order;
    /**
     * Starts as an empty string rather than null, so toString prints nothing for it until a value
     * is assigned.
     */
    public String changedIdFields = "";
    public boolean timeRange;
    public String beforeSign;
    /**
     * Holds the last builder result; it starts empty, and each builder swaps in a new list instead
     * of adding to the old one.
     */
    List<InfoBlock3> rangeList = new ArrayList<>();
    /**
     * Blocks joined to this field; buildCalendarRanges reads their weekday values and time ranges
     * together with this block's own values.
     */
    public List<InfoBlock2> unitedBlocks  = new ArrayList<>();
    /**
     * The range builders parse each OrderedRow key as an integer weekday code; keys that do not
     * parse are logged and skipped.
     */
    public List<OrderedRow> values = new ArrayList<>();
    /** The same lists as unitedBlocks and values, under the names the discount pages use. */
    public List<InfoBlock2> unitedDescription = unitedBlocks;
    public List<OrderedRow> orderedRows = values;

    public List<String> keys = new ArrayList<>();
    public List<String> appsUseList = new ArrayList<>();
    public boolean supplementEnabled;
    public String placeholder;
    public String hint;
    public boolean editable;
    public boolean required;
    public boolean visible;
    public String nameSuffix = "";
    public String onMeDivide;
    public TableLayout table;
    public TableLayout tableView;
    /** The field id and the on-me divider, as the discount pages name them (set with fieldId and onMeDivide). */
    public String code;
    public String separator;
    /** Marked by a change record (changedIdFields). */
    public boolean changed;
    /** The label and whether the name is shown before the values (set with label and editable). */
    public String title;
    public boolean showName;
    public boolean horizontalDescription;
    public InfoBlock2 lastUnitedRow;
    public boolean clickNotify;
    public List<InfoBlock2> childBlocks;
    public String recordId;
    public InfoBlock2 parent;
    public String tag;
    public String defaultValue;

    @Override
    public String toString() {
        // Nested united blocks print through their own toString, so the output grows with the
        // depth of the united tree.
        return " ---[ FIELD " + fieldId + " Name " + name + " type " + type +  " isSpan "
                + span + " SupplementField=" + supplementField  + " SupplementDivide=" + supplementDivide
                + " changEIdFields " + changedIdFields + " beforeSign " + beforeSign
                + " RangeList " + getRangeList() + " omMeTableRow " + rows
                + " united [" + unitedBlocks  + "] isRangeTime " + timeRange + "[ values" + values + "] appsUseList "
                + appsUseList.toString()
                + " on_me_divide " + onMeDivide + "]--- ";
    }

    /**
     * Both fields end up referring to the same TableLayout, so either name can be read afterwards.
     */
    public void setTable(TableLayout table) {
        this.table = table;
        this.tableView = table;
    }

    public List<InfoBlock3> resolveRanges() {
        List<InfoBlock3> list = new ArrayList<InfoBlock3>();
        // Only an "on_me" field looks through its rows; any other type looks at itself and its
        // united blocks.
        if ("on_me".equals(type)) {
            List<RowsWithDateRange> rowsRange = this.getRows();
            boolean onMeSpan = false;
            if (rowsRange != null) {
                // The scan does not stop at the first hit. One block with a date range anywhere in
                // any row is enough to pick the weekday builder for every row.
                for (RowsWithDateRange row : rowsRange) {
                    if (row != null) {
                        List<InfoBlock2> rowsInTableRow = row.getDescriptionRows();
                        for (InfoBlock2 block : rowsInTableRow) {
                            if (InfoBlockRows.hasDateRange(block)) {
                                onMeSpan = true;
                            }
                        }
                    }
                }
            }

            if (onMeSpan) {
                list = buildOnMeRanges();
            } else {
                list = buildDatePickerRanges();
            }
        } else {
            // When this check fails, the empty list is returned and rangeList keeps its previous
            // content.
            if (InfoBlockRows.hasDateRange(this)) {
                list = buildCalendarRanges();
            }
        }

        return list;
    }

    /**
     * Builds one mode-2 range per row, even for a row that yields no dates, so the result has as
     * many entries as there are rows.
     */
    private List<InfoBlock3> buildOnMeRanges() {
        List<InfoBlock3> list = new ArrayList<InfoBlock3>();
        if(rows != null) {
            for (RowsWithDateRange rangeInfo : rows) {
                List<Calendar> dplist = new ArrayList<Calendar>();
                InfoBlock3 range = new InfoBlock3();
                range.setMode(2);
                for (InfoBlock2 info : rangeInfo.getDescriptionRows()) {
                    if (InfoBlockRows.hasDateRange(info)) {
                        for (OrderedRow v : info.values) {
                            if (v != null) {
                                String key1 = v.key;
                                try {
                                    // Example: keys "3", "3" and "x" give one date. The repeat is
                                    // dropped because Calendar.equals matches it, and "x" throws
                                    // and is skipped, so only the first date is set.
                                    int index = Integer.parseInt(key1);
                                    int mapped = AppUtils.mapWeekdayCode(index);
                                    Calendar date = DateFormatter.toCalendar(mapped);
                                    if (!dplist.contains(date)) {
                                        dplist.add(date);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // When several blocks in a row carry a time range, each call replaces the
                    // list, so the last such block wins.
                    if (info.timeRange) {
                        range.setListOfRange(InfoBlockRows.buildTimeRanges(info));
                    }
                }
                // Only the first two collected dates are used; a third or later one is ignored.
                if (dplist.size() > 0) {
                    range.setFirstDate(dplist.get(0));
                }
                if (dplist.size() > 1) {
                    range.setSecondDate(dplist.get(1));
                }
                list.add(range);
            }
        }

        this.setRangeList(list);
        return list;
    }

    /**
     * Mode-1 variant for date-picker rows: dates come from the text of "hf_datepic" blocks, parsed
     * in row order.
     */
    private List<InfoBlock3> buildDatePickerRanges() {
        List<InfoBlock3> list = new ArrayList<InfoBlock3>();
        if(rows != null) {
            for (RowsWithDateRange rangeInfo : rows) {
                List<Calendar> dplist = new ArrayList<Calendar>();
                InfoBlock3 range = new InfoBlock3();
                range.setMode(1);
                for (InfoBlock2 info : rangeInfo.getDescriptionRows()) {
                    if ("hf_datepic".equals(info.type)) {
                        Calendar date = DateFormatter.parseDate(info.getDateText());
                        // Unlike the weekday builders, this adds dates with no duplicate check, so
                        // two pickers with the same date fill the first and second dates with
                        // equal values.
                        dplist.add(date);
                    }
                    if (info.timeRange) {
                        range.setListOfRange(InfoBlockRows.buildTimeRanges(info));
                    }
                }
                if (dplist.size() > 0) {
                    range.setFirstDate(dplist.get(0));
                }
                if (dplist.size() > 1) {
                    range.setSecondDate(dplist.get(1));
                }
                list.add(range);
            }
        }

        this.setRangeList(list);
        return list;
    }

    /**
     * Builds a single mode-2 range from this block's weekday values, followed by those of united
     * blocks that have a date range, so the list always has exactly one entry.
     */
    private List<InfoBlock3> buildCalendarRanges() {
        List<InfoBlock3> list = new ArrayList<InfoBlock3>();

        List<Calendar> dplist = new ArrayList<Calendar>();
        InfoBlock3 range = new InfoBlock3();
        range.setMode(2);

        // Own values come first, so a key of this block sets the first date before any united
        // block's key is considered.
        for (OrderedRow v : values) {
            if (v != null) {
                String key = v.key;
                try {
                    int index =  Integer.parseInt(key);
                    int mapped = AppUtils.mapWeekdayCode(index);
                    Calendar date = DateFormatter.toCalendar(mapped);
                    if (!dplist.contains(date)) {
                        dplist.add(date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        for (InfoBlock2 unitedBlock : unitedBlocks) {
            if (InfoBlockRows.hasDateRange(unitedBlock)) {
                for (OrderedRow v : unitedBlock.values) {
                    if (v != null) {
                        String key = v.key;
                        try {
                            int index =  Integer.parseInt(key);
                            int mapped = AppUtils.mapWeekdayCode(index);
                            Calendar date = DateFormatter.toCalendar(mapped);
                            if (!dplist.contains(date)) {
                                dplist.add(date);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The same range object goes to each united block with a time range, and the time
            // ranges of the last such block are the ones kept.
            if (unitedBlock.timeRange) {
                range.setListOfRange(InfoBlockRows.buildTimeRanges(unitedBlock));
                unitedBlock.setRangeValue(range);
            }
        }
        if (dplist.size() > 0) {
            range.setFirstDate(dplist.get(0));
        }
        if (dplist.size() > 1) {
            range.setSecondDate(dplist.get(1));
        }
        // if the second date falls before the first one, move it a week ahead
        if (range.getFirstDate() != null
                && range.getSecondDate() != null
                && range.getSecondDate().before(range.getFirstDate())) {
            range.getSecondDate().add(Calendar.WEEK_OF_MONTH, 1);
        }
        list.add(range);

        this.setRangeList(list);
        return list;
    }

    /**
     * Besides outside callers, a parent's buildCalendarRanges calls this with its shared range.
     */
    public void setRangeValue(InfoBlock3 rangeValue) {
        this.rangeValue = rangeValue;
    }
}
