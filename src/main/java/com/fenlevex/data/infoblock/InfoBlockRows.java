/*
 * Turns server JSON describing info rows into InfoBlock2 models, binds their day and time ranges,
 * renders their values as Android tables and works out whether a row's hours are open at the
 * current hotel time. Parsing runs parseRowsFromArray or parseRowsFromObject into parseRow, which
 * parses UNITED children recursively, then calls fillValues and finally resolveRowRanges with
 * bindRowRanges. attachTables and buildTable pass the parsed rows to renderTable, which recurses
 * into on_me cells. buildOpenClose picks one of three open/close builders, which share
 * findNearestTime, nearestDelay and collectWorkingHours. State outside the models lives in App:
 * the currency map, the default hotel (written only when fillImages is set) and the hotel time
 * offset that defines "now" everywhere.
 */
package com.fenlevex.data.infoblock;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.Currency;
import com.fenlevex.data.notifications.WorkingHours;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers with no fields of their own. Calls interact only through the App singleton and
 * through flags such as span that renderTable writes back onto the shared InfoBlock2 models.
 */
public class InfoBlockRows {

    /**
     * Parses each element of the array as a row, with no block, no image or currency side effects
     * and no date-row parsing. Elements that are not objects throw inside the try and are skipped.
     * Elements that parseRow rejects (null) are dropped, so the result can be shorter than the
     * array but keeps its order.
     */
    public static List<InfoBlock2> parseRowsFromArray(final JSONArray descrArray, final boolean printHelper) {
        List<InfoBlock2> descriptionRows = new ArrayList<>();
        for (int i = 0; i < descrArray.length(); ++i) {
            try {
                InfoBlock2 parsedRow = parseRow(descrArray.getJSONObject(i), false, null, false, printHelper);
                if (parsedRow != null)
                    descriptionRows.add(parsedRow);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return descriptionRows;
    }

    /**
     * Same as parseRowsFromArray, but the rows are the member values of an object. The key names
     * themselves are ignored, and the order is whatever keys() yields. A member that is not an
     * object is skipped after its exception is printed.
     */
    public static List<InfoBlock2> parseRowsFromObject(final JSONObject selectedObject, final boolean printHelper) {
        List<InfoBlock2> descriptionRows = new ArrayList<>();
        Iterator<String> iter = selectedObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                InfoBlock2 parsedRow = parseRow(selectedObject.getJSONObject(key), false, null, false, printHelper);
                if (parsedRow != null)
                    descriptionRows.add(parsedRow);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return descriptionRows;
    }

    /**
     * Wraps a raw value under PRINT_VALUE in the shape fillValues expects when printHelper is
     * true, so the result can be fed back through applyChangeToRow or renderRows. The shape is
     * chosen by the row type first and by tag only after that. Scalar types keep the string;
     * ls_vals and on_me become arrays; tag "0" becomes an object and tag "1" an array. Any other
     * combination, or a failed parse, returns an empty object. type and tag must be non-null,
     * which parseRow guarantees for the rows it builds.
     */
    public static JSONObject buildPrintValue(InfoBlock2 firstRow, String value) {
        JSONObject printValue = new JSONObject();
        if (firstRow.type.equals("str") || firstRow.type.equals("hf_discount") || firstRow.type.equals("decimal") || firstRow.type.equals("hf_str_list")
                || firstRow.type.equals("hf_picker_numbers")|| firstRow.type.equals("text") || firstRow.type.equals("datetime")|| firstRow.type.equals("hf_datepic")
                || (firstRow.type.equals("hf_timepic") && !firstRow.type.equals("image") && !firstRow.type.equals("image_new")) || firstRow.type.equals("yesno")) {
            try {
                printValue.put("PRINT_VALUE", value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (firstRow.type.equals("ls_vals")) {
            try {
                // If the value is already a JSON array text, it is stored as is. Otherwise the
                // catch below treats it as a single integer weekday code.
                JSONArray x1 = new JSONArray(value);
                printValue.put("PRINT_VALUE", x1);
            } catch (Exception e) {
                try {
                    // Fallback: value "3" is not an array, so this builds [{VALUE:"3",
                    // NAME:<formatted day>}]. The NAME comes from mapping the code with
                    // AppUtils.mapWeekdayCode, turning it into a Calendar with
                    // DateFormatter.parse, and formatting it in style 0. A non-numeric value makes
                    // parseInt throw, and PRINT_VALUE is then left out.
                    JSONArray ls_vals_array = new JSONArray();
                    JSONObject js = new JSONObject();
                    js.put("VALUE", value);
                    String name;
                    int intVal = AppUtils.mapWeekdayCode(Integer.parseInt(value));
                    Calendar res = DateFormatter.parse(intVal);
                    name = DateFormatter.format(res.getTime(), 0);
                    js.put("NAME", name);
                    ls_vals_array.put(js);
                    printValue.put("PRINT_VALUE", ls_vals_array);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }
        }else if (firstRow.type.equals("on_me")) {
            try {
                JSONArray on_me_array = new JSONArray(value);
                printValue.put("PRINT_VALUE", on_me_array);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (firstRow.tag.equals("0")) {
            try {
                printValue.put("PRINT_VALUE", new JSONObject(value));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (firstRow.tag.equals("1")) {
            try {

                JSONArray p = new JSONArray(value);
                printValue.put("PRINT_VALUE", p);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return printValue;
    }

    /**
     * Reads the row's value from selectedObject, from VALUE or from PRINT_VALUE when printHelper
     * is set, and appends OrderedRow entries to next.values. The raw JSON text is kept in
     * dateText. It uses the same type-then-tag dispatch as buildPrintValue. With fillImages,
     * CURRENCY and LOGOTIP rows also write to App's default hotel. A missing field yields a
     * default: an empty string, an empty array or object, or no entries at all for ls_vals and tag
     * "1".
     */
    public static void fillValues(InfoBlock2 next, JSONObject selectedObject, InfoBlock currentBlock, boolean fillImages, boolean parseDatesAndRows, final boolean printHelper, final boolean clearValues) {
        String GET_FIELD = "VALUE";
        if(printHelper){
            GET_FIELD = "PRINT_VALUE";
        }
        String value;
        // Without clearValues, each call appends to the existing entries. parseRow passes false
        // because its row is fresh, but refilling a parsed row needs true to avoid duplicates.
        if (clearValues)
            next.values.clear();
        if (next.type.equals("str") || next.type.equals("hf_discount") || next.type.equals("decimal") || next.type.equals("hf_str_list")
                || next.type.equals("hf_picker_numbers") || next.type.equals("text") || next.type.equals("datetime")
                || next.type.equals("hf_datepic") || (next.type.equals("hf_timepic") && !next.type.equals("image") && !next.type.equals("image_new")) || next.type.equals("yesno")) {
            value = JsonHelper.getString(selectedObject, GET_FIELD, "");
            // dateText keeps the raw text with its markup. The entry gets the text that
            // Html.fromHtml renders, so "a<br>b" is stored in dateText unchanged but displayed as
            // "a" and "b" on separate lines.
            next.dateText = value;
            value = Html.fromHtml(value).toString();//to remove <br> and other
            if (currentBlock != null) {
                // For the TRANSFER_DLYA_KLIENTOV field, the block is expanded when the value
                // equals the fixed word compared here, ignoring case.
                if ("TRANSFER_DLYA_KLIENTOV".equals(next.fieldId))
                    if ("Да".equalsIgnoreCase(value))
                        currentBlock.expanded = true;
                // The block title is taken only while it is still empty, so the first scalar row
                // that has a block (including united children) names it, and later rows leave it
                // alone.
                if ("".equals(currentBlock.getTitle()))
                    currentBlock.setTitle(value);
            }
            next.values.add(new OrderedRow(-1, value));
        } else if ("ls_vals".equals(next.type)) {
            // A null default means a missing or non-array field adds no entries and leaves
            // dateText untouched.
            JSONArray valArray = JsonHelper.getJSONArray(selectedObject, GET_FIELD, (JSONArray) null);
            if (valArray != null) {
                next.dateText = valArray.toString();
                // A scratch row collects the entries, which are appended to next.values only after
                // the loop.
                InfoBlock2 descriptionRowChild = new InfoBlock2();
                descriptionRowChild.name = next.name;

                for (int j = 0, l = valArray.length(); j < l; ++j) {
                    JSONObject valObject = JsonHelper.getJSONObjectAt(valArray, j);
                    if (valObject == null) {
                        return;
                    }
                    // Each element supplies ORDER (default -1), VALUE as the entry key (default
                    // "-1") and NAME as the displayed value (default null).
                    int order = JsonHelper.getInt(valObject, "ORDER", -1);
                    String key = JsonHelper.getString(valObject, "VALUE", "-1");
                    value = JsonHelper.getString(valObject, "NAME", (String) null);

                    OrderedRow or = new OrderedRow(order, value);
                    or.key = key;
                    // An optional ICON object becomes the entry's payload through
                    // GalleryImage.fromJson2. If it fails to parse, the entry is still kept, just
                    // without a payload.
                    if (valObject.has("ICON")) {
                        try {
                            or.payload = GalleryImage.fromJson2(valObject.getJSONObject("ICON"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    descriptionRowChild.values.add(or);
                }

                // Only for the CURRENCY field when fillImages is set: the first entry decides the
                // default hotel currency. The fallback currency uses the entry's NAME as both
                // designation and mark, a fixed name and value -1.
                if (fillImages && descriptionRowChild.values.size() > 0 && "CURRENCY".equals(next.fieldId)) {
                    String designation = descriptionRowChild.values.get(0).value;
                    String keyHotelCurrency = descriptionRowChild.values.get(0).key;

                    Currency selectedCurrency = new Currency();

                    selectedCurrency.setDesignation(designation);
                    selectedCurrency.setName("Turkish Lir");
                    selectedCurrency.setMark(designation);
                    selectedCurrency.setValue(-1);

                    Map<String, Currency> map = App.getInstance2().getCurrencies();
                    // The comparison is textual: key "2" selects a map currency whose value prints
                    // as "2". If several currencies match, the last one in iteration order wins.
                    // If none match, the fallback above is used.
                    for (String nick : map.keySet()) {

                        Currency cntr = map.get(nick);
                        if (keyHotelCurrency.equals("" + cntr.getValue())) {
                            selectedCurrency = cntr;
                        }
                    }

                    App.getDefaultHotel().setCurrency(selectedCurrency);
                }

                next.values.addAll(descriptionRowChild.values);
            }
        }else if ("on_me".equals(next.type)) {
            // The empty-array default means this branch runs even when the field is missing and
            // still adds its placeholder entry.
            JSONArray valArray = JsonHelper.getJSONArray(selectedObject, GET_FIELD, new JSONArray());

            next.dateText = valArray.toString();
            // The nested table rows are built only on request. Without parseDatesAndRows, rows
            // keeps its previous value, which is null on a fresh row.
            if(parseDatesAndRows)
                next.rows = RowsWithDateRange.listFromJsonString(valArray.toString(), currentBlock);

            // The single placeholder has an empty value. This keeps values non-empty, and
            // renderTable still treats the row as having nothing visible when it decides on
            // dividers.
            OrderedRow dr = new OrderedRow(-1, "");
            dr.tag = "0";
            dr.text = "";
            dr.description = "";
            dr.key = "";
            next.values.add(dr);

        } else if ("0".equals(next.tag)) {
            JSONObject valObject = JsonHelper.getJSONObject(selectedObject, GET_FIELD, new JSONObject());
            next.dateText= valObject.toString(); //в дата хранится сериализованный объект
            // Only for the LOGOTIP field with fillImages: the object's SRC path is appended to a
            // fixed base address and stored as the default hotel's logo URL.
            if (fillImages && "LOGOTIP".equals(next.fieldId)) {
                String url = "http://hotelportal.example" + JsonHelper.getString(valObject, "SRC", "");
                App.getDefaultHotel().setLogoUrl(url);
            }
            // The object's own KEY and NAME become the first entry. Any nested objects are added
            // after it in the loop below.
            String key = JsonHelper.getString(valObject, "KEY", "");
            String name = JsonHelper.getString(valObject, "NAME", "");
            String tag = "0";
            String text = "";

            if (currentBlock != null && "".equals(currentBlock.getTitle())) {
                currentBlock.setTitle(name);
            }

            // For hf_price, text is MARK or, when MARK is empty, CURRENCY. tag is the SUM text,
            // and the shown name is the two joined, so SUM "150" with MARK "$" shows "150$".
            if ("hf_price".equals(next.type)) {
                text = JsonHelper.getString(valObject, "MARK", "");
                if ("".equals(text))
                    text = JsonHelper.getString(valObject, "CURRENCY", "");
                tag = JsonHelper.getString(valObject, "SUM", "0");
                try {
                    App.formatNumber(Double.parseDouble(tag));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                name = tag+text;

            }

            OrderedRow orderedRow = new OrderedRow(-1, name);
            orderedRow.tag = tag; //for HF_PRICE NUMERICAL VALUE
            orderedRow.text = text; //for HF_PRICE TEXTUAL DESIGNATION
            orderedRow.description = "";
            orderedRow.key = key; //for HF_PRICE VALUE KEY
            next.values.add(orderedRow);

            // Every member that is itself an object becomes one more entry with its KEY and NAME.
            // Scalar members such as KEY, NAME or SUM are skipped by the instanceof test.
            Iterator<String> keys = valObject.keys();
            while (keys.hasNext()) {

                String dynamicKey = keys.next();
                try {
                    if (valObject.get(dynamicKey) instanceof JSONObject) {
                        JSONObject jsonObject = valObject.getJSONObject(dynamicKey);
                        key = JsonHelper.getString(jsonObject, "KEY", "");
                        name = JsonHelper.getString(jsonObject, "NAME", "");
                        orderedRow = new OrderedRow(-1, name);
                        orderedRow.tag = "0";
                        orderedRow.text = "";
                        orderedRow.description = "";
                        orderedRow.key = key;
                        next.values.add(orderedRow);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }else if ("1".equals(next.tag)) {
            // Same as ls_vals, but the entry key comes from KEY rather than VALUE, and there is no
            // icon or currency handling.
            JSONArray valArray = JsonHelper.getJSONArray(selectedObject, GET_FIELD, (JSONArray) null);
            if (valArray != null) {
                next.dateText =valArray.toString(); //в дата хранится сериализованный массив
                InfoBlock2 descriptionRowChild = new InfoBlock2();
                descriptionRowChild.name = next.name;
                for (int j = 0, l = valArray.length(); j < l; ++j) {
                    JSONObject valObject = JsonHelper.getJSONObjectAt(valArray, j);
                    if (valObject == null) {
                        return;
                    }
                    int order = JsonHelper.getInt(valObject, "ORDER", -1);
                    String key = JsonHelper.getString(valObject, "KEY", "-1");
                    value = JsonHelper.getString(valObject, "NAME", (String) null);
                    OrderedRow or = new OrderedRow(order, value);
                    or.key = key;
                    descriptionRowChild.values.add(or);
                }
                next.values.addAll(descriptionRowChild.values);
            }

        }

    }

    /**
     * Builds one row model from a JSON row, or returns null when NAME, MULTIPLE or TYPE is
     * missing; FIELD may be null. Several fields are filled from one source each: fieldId and code
     * from FIELD, label and title from APPS_FNAME, editable and showName from SUPPLEMENT_NAME,
     * onMeDivide and separator from ON_ME_DIVIDE. Order matters: united children are parsed before
     * fillValues, and resolveRowRanges runs last, because it reads the children, the required
     * flags and rows.
     */
    public static InfoBlock2 parseRow(final JSONObject currentRow, final boolean fillImages, InfoBlock currentBlock, final boolean parseDatesAndRows, final boolean printHelper) {
        InfoBlock2 mainRow;
        String rowName = JsonHelper.getString(currentRow, "NAME", (String) null);
        if (rowName == null)
            return null;

        // MULTIPLE becomes tag. fillValues reads "0" as a single object value and "1" as an array
        // value.
        String tag = JsonHelper.getString(currentRow, "MULTIPLE", (String) null);
        if (tag == null)
            return null;

        String rowFieldId = JsonHelper.getString(currentRow, "FIELD", (String) null);
        String type = JsonHelper.getString(currentRow, "TYPE", (String) null);

        if (type == null)
            return null;

        // The row order defaults to 0, unlike value entries, which default to -1.
        int order = JsonHelper.getInt(currentRow, "ORDER", 0);
        String title = JsonHelper.getString(currentRow, "APPS_FNAME", "");
        String editable = JsonHelper.getString(currentRow, "NAME_USE_FIELD", "");
        // PRINT_FORMAT becomes placeholder. renderTable passes it to DateFormatter.formatValue for
        // every value of the row.
        String placeholder = JsonHelper.getString(currentRow, "PRINT_FORMAT", "1");
        String supplementField = JsonHelper.getString(currentRow, "SUPPLEMENT", "");

        JSONArray unitedBlocks = JsonHelper.getJSONArray(currentRow, "UNITED", new JSONArray());

        boolean supplementEnabled = JsonHelper.getBooleanFromInt(currentRow, "SUPPLEMENT_NAME", false);
        String supplementDivide = JsonHelper.getString(currentRow, "SUPPLEMENT_DIVIDE", "");

        // SUPPLEMENT_PARAM is optional. When it is missing, both BEFORE_SIGN and BEFORE_LABEL fall
        // back to empty strings.
        JSONObject object = JsonHelper.getJSONObject(currentRow, "SUPPLEMENT_PARAM", new JSONObject());

        String infoFieldPrefix = JsonHelper.getString(object, "BEFORE_SIGN", "");
        String infoFieldDefaultValue = JsonHelper.getString(object, "BEFORE_LABEL", "");
        
        String onMeDivide= JsonHelper.getString(currentRow, "ON_ME_DIVIDE", "");
        // IS_TIME_WORK sets required. A required row, or one with a required child, is what makes
        // resolveRowRanges resolve and bind ranges.
        boolean required = JsonHelper.getBooleanFromInt(currentRow, "IS_TIME_WORK", false);

        String content = JsonHelper.getString(currentRow, "APPOINTMENT", "");
        String hint = JsonHelper.getString(currentRow, "JOIN_CLASS", "");
        // RANGE_TIME sets timeRange. collectWorkingHours looks for discount rows only under
        // timeRange rows.
        boolean isRangeTime = JsonHelper.getBooleanFromInt(currentRow, "RANGE_TIME", false);

        List<String> filterValues = new ArrayList<>();
        // Only JOIN_FILTER.SECTION, when JOIN_FILTER is an object, feeds the row's keys.
        // isDayOfWeek later checks those keys. If an exception happens mid-array, the strings
        // collected so far are kept.
        if (currentRow.has("JOIN_FILTER")) {
            try {
                if (currentRow.get("JOIN_FILTER") instanceof JSONObject) {
                    JSONObject selectedObject = currentRow.getJSONObject("JOIN_FILTER");
                    if (selectedObject.has("SECTION")) {
                        JSONArray arr = selectedObject.getJSONArray("SECTION");
                        for (int m = 0; m < arr.length(); m++) {
                            filterValues.add(arr.getString(m));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mainRow = new InfoBlock2();
        mainRow.name = rowName;
        mainRow.beforeSign = infoFieldPrefix;
        mainRow.defaultValue = infoFieldDefaultValue;
        mainRow.tag = tag;
        mainRow.fieldId = rowFieldId;
        mainRow.code = rowFieldId;
        mainRow.order = order;
        mainRow.type = type;
        mainRow.label = title;
        mainRow.title = title;
        mainRow.editable = supplementEnabled;
        mainRow.showName = supplementEnabled;
        mainRow.supplementDivide = supplementDivide;
        mainRow.onMeDivide = onMeDivide;
        mainRow.separator = onMeDivide;
        mainRow.placeholder = placeholder;
        mainRow.required = required;
        mainRow.content = content;
        mainRow.supplementField = supplementField;
        mainRow.hint = hint;
        mainRow.keys.addAll(filterValues);
        mainRow.timeRange = isRangeTime;

        //use_type -> APPS_USE
        if (currentRow.has("APPS_USE")) {
            // Only the values of the APPS_USE object are kept, in keys() order; the key names are
            // discarded. Any other JSON type under APPS_USE is ignored.
            try {
                if (currentRow.get("APPS_USE") instanceof JSONObject) {
                    JSONObject selectedObject = currentRow.getJSONObject("APPS_USE");
                    Iterator keys = selectedObject.keys();
                    while (keys.hasNext()) {
                        String usee = (String) keys.next();
                        String go = selectedObject.getString(usee);
                        mainRow.appsUseList.add(go);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // supplementEnabled is false only for the exact text "no" in NAME_USE_FIELD; a missing
        // field gives true. renderTable receives it as isWide for the row's table.
        if ("no".equals(editable))
            mainRow.supplementEnabled = false;
        else
            mainRow.supplementEnabled = true;

        // UNITED defaults to an empty array, so a missing UNITED gives no children. Children get
        // the same block and flags, but fillImages is false, so they never set the currency or
        // logo. A child rejected by parseRow is dropped.
        if (unitedBlocks != null) {
            for (int j = 0; j < unitedBlocks.length(); ++j) {
                try {
                    InfoBlock2 descriptionRowChild = parseRow(unitedBlocks.getJSONObject(j), false, currentBlock, parseDatesAndRows, printHelper);
                    if (descriptionRowChild != null)
                        mainRow.unitedBlocks.add(descriptionRowChild);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        fillValues(mainRow, currentRow, currentBlock, fillImages, parseDatesAndRows, printHelper, false);//fill mainRow value & rows: mainRow.rows
        //resolve child opening ranges
        resolveRowRanges(mainRow);

        return mainRow;
    }

    /**
     * Runs only for rows that are required, or have a required direct child or nested row, or
     * whose field or supplement mentions one of the two ids tested in isPointsOrPeriod. The row
     * resolves its own ranges first, then binds them to its rows. Each united child gets a list
     * holding only the parent's first range, or that range's children when the child has rows, and
     * is then bound. When the parent has no ranges, children are bound with whatever list they
     * already hold.
     */
    public static void resolveRowRanges(InfoBlock2 descriptionRow) {
        if (hasRequired(descriptionRow) || isPointsOrPeriod(descriptionRow)) {
            descriptionRow.resolveRanges();

            bindRowRanges(descriptionRow);

            for (InfoBlock2 child : descriptionRow.unitedBlocks) {
                if (descriptionRow.getRangeList() != null && descriptionRow.getRangeList().size() > 0) {
                    List<InfoBlock3> list = new ArrayList<>();
                    //only child with same 0 numeration
                    list.add(descriptionRow.getRangeList().get(0));
                    child.setRangeList(list);
                    if (child.rows != null)
                        child.setRangeList(list.get(0).getChildren());
                }
                bindRowRanges(child);
            }
        }
    }

    /**
     * With nested rows, rows[i] is paired with ranges[i], but only when the two lists have the
     * same length. For example, 3 rows and 3 ranges bind one to one, while 3 rows and 2 ranges
     * bind nothing. Each nested description row then receives its range's children and is bound
     * recursively. A row without nested rows takes a range list of exactly one entry as its
     * rangeValue.
     */
    public static void bindRowRanges(InfoBlock2 descriptionRow) {
        if (descriptionRow.getRows() != null) {
            if (descriptionRow.getRangeList() != null) {
                for (int i = 0; i < descriptionRow.getRows().size(); i++) {
                    RowsWithDateRange rowsWithDateRange = descriptionRow.getRows().get(i);
                    if (descriptionRow.getRangeList().size() == descriptionRow.getRows().size()) {
                        rowsWithDateRange.setDateRange(descriptionRow.getRangeList().get(i));
                        List<InfoBlock2> items = rowsWithDateRange.getDescriptionRows();
                        for (int k = 0; k < items.size(); k++) {
                            InfoBlock2 r = items.get(k);
                            r.setRangeList(rowsWithDateRange.getDateRange().getChildren());
                            bindRowRanges(r);
                        }
                    }
                }
            }
        } else {
            if (descriptionRow.getRangeList() != null && descriptionRow.getRangeList().size() == 1) {
                descriptionRow.setRangeValue(descriptionRow.getRangeList().get(0));
            }
        }
    }

    /**
     * Adds one TableRow per row group to tableContainer, plus an optional header row. The header
     * appears only when both isWide and isDDMM are set, and it lists each description name once,
     * by first occurrence. An on_me cell becomes a nested TableLayout, rendered recursively with
     * isDDMM false, so nested tables never get a header. Any other cell becomes one text view
     * holding the row's formatted values and dividers.
     */
    public static void renderTable(final Context context, final List<RowsWithDateRange> rows, ViewGroup tableContainer, boolean isDDMM, boolean isWide) {
        //table row for header
        final TableRow headerTableRow = new TableRow(context);
        final TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.weight = 1;
        headerTableRow.setLayoutParams(rowLayoutParams);
        headerTableRow.setGravity(Gravity.RIGHT);
        headerTableRow.setFocusable(false);
        headerTableRow.setFocusableInTouchMode(false);
        headerTableRow.setClickable(false);

        List<InfoBlock2> headersRow = new ArrayList<>();
        for (RowsWithDateRange row : rows) {
            List<InfoBlock2> items = row.getDescriptionRows();
            for (int i = 0; i<items.size();i++) {
                InfoBlock2 r = items.get(i);
                // An item whose supplementField names the fieldId of another item in the same
                // group marks that item with span. The flag stays on the shared model, and the
                // header gives such a cell two columns.
                if(!"".equals(r.supplementField)){
                    for (int j = 0; j<items.size();j++) {
                        if(r.supplementField.equals(items.get(j).fieldId)){
                            items.get(j).span = true;
                        }
                    }
                }

            // Header cells are unique by name. A name seen in an earlier group reuses that group's
            // model, including its span and supplementField.
            boolean isHeaderRowExist = false;
                for (int j = 0; j < headersRow.size(); j++) {
                    //new row in header or append to exist?
                    if (headersRow.get(j).name.equals(r.name))
                        isHeaderRowExist = true;
                }
                if (!isHeaderRowExist)
                    headersRow.add(r);
            }
        }

        if (isWide && isDDMM) {
            for (int j = 0; j < headersRow.size(); j++) {
                String headerText = headersRow.get(j).name;
                HFTextView hfTextView = new HFTextView(context);
                hfTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Supplement rows still take a header cell, but it stays blank. Other names get a
                // trailing space as padding.
                if("".equals(headersRow.get(j).supplementField))
                    hfTextView.setText(headerText+" ");

                TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

                if(headersRow.get(j).span){
                    lp.span = 2;
                }
                hfTextView.setSingleLine(true);
                hfTextView.setTextColor(context.getResources().getColor(com.fenlevex.R.color.description_rows_name));
                hfTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                headerTableRow.addView(hfTextView);
                hfTextView.setLayoutParams(lp);
            }

            tableContainer.addView(headerTableRow);
        }//for header
        // Declared outside the row loop, so once one group contains an on_me cell, every later
        // group also gets the bottom margin below when isDDMM is set.
        boolean hasOnMe = false;
        for (RowsWithDateRange row : rows) {
            TableRow tableRow = new TableRow(context);
            tableRow.setGravity(Gravity.RIGHT);
            tableRow.setFocusable(false);
            tableRow.setFocusableInTouchMode(false);
            tableRow.setClickable(false);

            List<InfoBlock2> items = row.getDescriptionRows();
            boolean hasDigits = false;
            boolean containsDateOfWeek = false;
            for (int i = 0; i < items.size(); i++) {
                InfoBlock2 row1 = items.get(i);

                if ("on_me".equals(row1.type)) {
                    hasOnMe = true;
                    TableLayout tb = new TableLayout(context);
                    tb.setFocusable(false);
                    tb.setFocusableInTouchMode(false);
                    tb.setClickable(false);

                    final TableLayout.LayoutParams tlLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tlLayoutParams);

                    if (row1.rows != null) {
                        // The nested table is laid out wide or narrow according to the on_me row's
                        // own supplementEnabled, not this table's isWide.
                        renderTable(context, row1.rows, tb,false,row1.supplementEnabled);
                    }

                    tableRow.addView(tb);
                } else {
                    HFTextView hfTextView = new HFTextView(context);
                    // Each text cell carries its row group as its view tag.
                    hfTextView.setTag(row);
                    if(isWide){
                        hfTextView.setGravity(Gravity.CENTER);
                    }else{
                        hfTextView.setGravity(Gravity.RIGHT);
                    }
                    hfTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    hfTextView.setTextColor(App.getInstance2().getResources().getColor(R.color.darker_black));
                    final TableRow.LayoutParams tbLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    if(isWide){
                        tbLayoutParams.gravity = Gravity.CENTER;
                    }else{
                        tbLayoutParams.gravity = Gravity.RIGHT;
                    }
                    // Overwritten for each text cell, so the margin decision follows the last
                    // non-on_me cell of the group.
                    containsDateOfWeek = isDayOfWeek(row1);
                    StringBuilder builder = new StringBuilder();
                    List<OrderedRow> values = row1.values;
                    // The divider follows every value, including the last, so values a and b with
                    // onMeDivide "-" become "a-b-". The test below looks at the raw value, not the
                    // formatted one.
                    for (int j = 0; j < values.size(); j++) {
                        OrderedRow orderedRow = values.get(j);
                        final String formatted = DateFormatter.formatValue(orderedRow.value, row1.placeholder);
                        // matches() needs the whole value to be two digits, any character, two
                        // digits, any character and four digits, because "." in the pattern is
                        // unescaped and matches any character.
                        if(orderedRow.value.matches("\\d{2}.\\d{2}.\\d{4}"))hasDigits=true;
                        builder.append(formatted);
                        if(row1.onMeDivide != null){
                            builder.append(row1.onMeDivide);
                        }
                    }
                    // After every cell except the last, the next cell's supplementDivide is
                    // appended, but only if that cell is not on_me and has at least one non-empty
                    // value. This way an empty neighbour, such as an on_me placeholder, adds no
                    // stray divider.
                    if (i != items.size() - 1) {

                        final InfoBlock2 nextRow = items.get(i + 1);
                        boolean isVisible = false;
                        if (nextRow.values != null) {
                            for (int qq = 0; qq < nextRow.values.size(); qq++) {
                                if (!"".equals(nextRow.values.get(qq).value)) {
                                    isVisible = true;
                                    break;
                                }
                            }
                        }
                        if (!"on_me".equals(nextRow.type) && isVisible) {
                            builder.append(nextRow.supplementDivide);
                        }
                    }
                    if ("hf_discount".equals(row1.type)) {
                        builder.append("%");
                    }

                    hfTextView.setLayoutParams(tbLayoutParams);
                    hfTextView.setText(builder);
                    tableRow.addView(hfTextView);
                }
            }

            // The row must be added before getLayoutParams is read: a row without an on_me cell
            // gets its TableLayout.LayoutParams only when it is added to the container.
            tableContainer.addView(tableRow);
            if (isDDMM && hasOnMe) {
                final TableLayout.LayoutParams layoutParams = (TableLayout.LayoutParams) tableRow.getLayoutParams();
                layoutParams.bottomMargin = 16;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
            Log.d("mylog678", "isDayOfWeek="+containsDateOfWeek+"  tableRow="+tableRow);

            // Groups showing a weekday list or a date-shaped value get 3 dp above and below.
            if(containsDateOfWeek || hasDigits) {
                final TableLayout.LayoutParams layoutParams = (TableLayout.LayoutParams) tableRow.getLayoutParams();
                layoutParams.bottomMargin = AppUtils.dpToPx(3);
                layoutParams.topMargin = AppUtils.dpToPx(3);
                tableRow.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * True when the row itself is a weekday list or, for an on_me row, when any description row in
     * any of its groups is one. Any united child found true by recursion also counts. The inner
     * break leaves only the current group; once set, the result never returns to false.
     */
    public static boolean containsDayOfWeek(InfoBlock2 row){
        boolean isDofWeek = false;
        if ("on_me".equals(row.type)) {
            if (row.rows != null) {
                for (RowsWithDateRange rwdi : row.rows) {
                    if (rwdi != null) {
                        List<InfoBlock2> rows = rwdi.getDescriptionRows();
                        for (InfoBlock2 els : rows) {
                            if (isDayOfWeek(els)) {
                                isDofWeek = true;
                                break;
                            }
                        }
                    }
                }
            }
        } else if (isDayOfWeek(row)) {
            isDofWeek = true;
        }
        for (int i = 0; i < row.unitedBlocks.size(); i++) {
            if (containsDayOfWeek(row.unitedBlocks.get(i))) {
                isDofWeek = true;
                break;
            }
        }
        return isDofWeek;
    }

    /**
     * A weekday list is an ls_vals row whose JOIN_CLASS is "defList" and whose JOIN_FILTER SECTION
     * values include "6".
     */
    public static boolean isDayOfWeek(InfoBlock2 el){
        return "ls_vals".equals(el.type) && ("defList".equals(el.hint) && el.keys.contains("6"));
    }

    /**
     * Looks only one level deep: the row itself, its direct united children, and the description
     * rows of its own groups. Groups with a null description list are skipped.
     */
    public static boolean hasRequired(InfoBlock2 descriptionRow) {
        if (!descriptionRow.required) {
            for (InfoBlock2 child : descriptionRow.unitedBlocks) {
                if (child.required)
                    return true;
            }
            if (descriptionRow.rows != null) {
                for (RowsWithDateRange rwdi : descriptionRow.rows) {
                    List<InfoBlock2> rows = rwdi.getDescriptionRows();
                    if (rows == null)
                        continue;
                    for (InfoBlock2 els : rows) {
                        if (els.required)
                            return true;
                    }
                }
                return false;
            }
            return false;
        } else
            return true;
    }

    /**
     * Substring tests on fieldId (null-guarded) or supplementField. supplementField must be
     * non-null, which parseRow ensures by defaulting it to "".
     */
    public static boolean isPointsOrPeriod(InfoBlock2 descriptionRow) {
        return ((descriptionRow.fieldId != null && (descriptionRow.fieldId.contains("USE_POINTS_TO_PAY_BILLS")||descriptionRow.fieldId.contains("PERIOD_DEISTVIYA")))||descriptionRow.supplementField.contains("USE_POINTS_TO_PAY_BILLS")||descriptionRow.supplementField.contains("PERIOD_DEISTVIYA"));
    }

    /**
     * Starts with supplementDivide, then the name when editable is set, then the values separated
     * by single spaces. With divide ", ", name "Floor" and values "2" and "3", this gives ", Floor
     * 2 3" when editable is set and ", 2 3" when it is not.
     */
    public static String buildSupplementText(InfoBlock2 row) {
        String text = ""+row.supplementDivide;
        if (row.editable)
            text+=row.name;
        for (int i = 0; i < row.values.size(); i++) {
            if (i == 0) {
                if (row.editable)
                    text+=" "+row.values.get(i).value;
                else
                    text+=row.values.get(i).value;
            } else {
                text+=" "+row.values.get(i).value;
            }
        }
        return text;
    }

    /**
     * Joins the values with single spaces, so "a" and "b" give "a b". An empty list gives "".
     */
    public static String joinValues(InfoBlock2 row) {
        String text = "";
        for (int i = 0; i < row.values.size(); i++) {
            if (i == 0) text = row.values.get(i).value;
            else {
                text = text + " " + row.values.get(i).value;
            }
        }
        return text;
    }

    /**
     * Returns the keys in the same order as values, one per entry, including defaults such as
     * "-1".
     */
    public static List<String> valueKeys(InfoBlock2 currentSub) {
        List<String> list = new ArrayList<>();
        for (int j = 0; j < currentSub.values.size(); j++) {
            list.add(currentSub.values.get(j).key);
        }
        return list;
    }

    /**
     * Decides open or closed for an on_me row whose groups contain a weekday list. For each range,
     * findCurrent supplies the slot active now. If one is found, the row is open, and closeAt is
     * the time until that slot's end hour and minute today, or tomorrow if that time has already
     * passed. When several ranges are active, the last one wins. When closed, closeAt is the time
     * until the nearest opening, first without and then with the one-week shift, or "". Finally
     * collectWorkingHours chooses the info field.
     */
    private static WorkingHours buildOpenCloseOnMe(InfoBlock2 selectedOnMe) {
        WorkingHours openCloseObject = new WorkingHours();
        boolean isOpen = false;
        String closeTime = "";

        Log.d("mylog356", "findOpenCloseOnMeIsDayOfWeek  row=" + selectedOnMe);

        for (InfoBlock3 ibi : selectedOnMe.rangeList) {
            Calendar calendarNow = Calendar.getInstance();
            // Every notion of now in this class is the device clock minus App.getHotelTimeDiff().
            calendarNow.setTimeInMillis(System.currentTimeMillis() - App.getHotelTimeDiff());
            Calendar dayOfWeek = calendarNow;

            InfoBlock3 active = ibi.findCurrent();
            if (active != null) {
                openCloseObject.setOpenActiveTimeRange(active);
                openCloseObject.setOpenActiveDateRange(ibi);
                isOpen = true;

                // Cloning keeps calendarNow unchanged for the delay computation. Example: now
                // 22:00, slot end 02:00; 02:00 today is before now, so close moves to tomorrow
                // 02:00, and the delay is 4 hours.
                Calendar close = (Calendar) dayOfWeek.clone(); //copy now
                Calendar data = active.getSecondTime();
                close.set(Calendar.HOUR_OF_DAY, data.get(Calendar.HOUR_OF_DAY));
                close.set(Calendar.MINUTE, data.get(Calendar.MINUTE));

                if (close.before(calendarNow)) {
                    close.add(Calendar.DAY_OF_MONTH, 1);
                }

                long delay = close.getTimeInMillis() - calendarNow.getTimeInMillis();

                closeTime = AppUtils.formatLastSeen(delay);
            }
        }

        if (!isOpen) {
            long minDelay = Long.MAX_VALUE;
            minDelay = findNearestTime(false, selectedOnMe.rangeList, false);
            if (minDelay != Long.MAX_VALUE)
                closeTime = AppUtils.formatLastSeen(minDelay);
            else {
                minDelay = findNearestTime(false, selectedOnMe.rangeList, true);
                if (minDelay != Long.MAX_VALUE)
                    closeTime = AppUtils.formatLastSeen(minDelay);
                else
                    closeTime = "";
            }
        }

        openCloseObject.setOpen(isOpen);
        openCloseObject.setCloseAt(closeTime);

        collectWorkingHours(selectedOnMe, openCloseObject);

        return openCloseObject;
    }

    /**
     * Same steps as buildOpenCloseOnMe, applied to a row that is itself a weekday list.
     */
    private static WorkingHours buildOpenCloseDayOfWeek(InfoBlock2 selectedDateOrDayOfWeek) {
        WorkingHours openCloseObject = new WorkingHours();
        boolean isOpen = false;
        String closeTime = "";
        Log.d("mylog356", "findOpenCloseIsDayOfWeek=" +selectedDateOrDayOfWeek);
        for (InfoBlock3 ibi : selectedDateOrDayOfWeek.rangeList) {
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeInMillis(System.currentTimeMillis() - App.getHotelTimeDiff());
            Calendar dayOfWeek = calendarNow;

            InfoBlock3 active = ibi.findCurrent();
            if (active != null) {
                openCloseObject.setOpenActiveTimeRange(active);
                openCloseObject.setOpenActiveDateRange(ibi);
                isOpen = true;

                Calendar close = (Calendar) dayOfWeek.clone(); //copy now

                Calendar data = active.getSecondTime();
                close.set(Calendar.HOUR_OF_DAY, data.get(Calendar.HOUR_OF_DAY));
                close.set(Calendar.MINUTE, data.get(Calendar.MINUTE));

                if (close.before(calendarNow)) {
                    close.add(Calendar.DAY_OF_MONTH, 1);
                }

                long delay = close.getTimeInMillis() - calendarNow.getTimeInMillis();

                closeTime = AppUtils.formatLastSeen(delay);
            }
        }
        if (!isOpen) {
            long minDelay = Long.MAX_VALUE;
            minDelay = findNearestTime(false, selectedDateOrDayOfWeek.rangeList, false);
            if (minDelay != Long.MAX_VALUE)
                closeTime = AppUtils.formatLastSeen(minDelay);
            else {
                minDelay = findNearestTime(false, selectedDateOrDayOfWeek.rangeList, true);
                if (minDelay != Long.MAX_VALUE)
                    closeTime = AppUtils.formatLastSeen(minDelay);
                else
                    closeTime = "";
            }
        }
        openCloseObject.setOpen(isOpen);
        openCloseObject.setCloseAt(closeTime);
        collectWorkingHours(selectedDateOrDayOfWeek,openCloseObject);


        Log.d("mylog356", "findOpenCloseIsDayOfWeek  openCloseObject="+openCloseObject);

        return openCloseObject;

    }

    /**
     * Builds one InfoBlock3 per group of an on_me row; any other type gives an empty list. In each
     * group, the first hf_timepic's dateText, parsed by DateFormatter.parse, becomes firstTime and
     * the second becomes secondTime. Title and subtitle come from the names list, which is filled
     * across all groups. A group without time pickers still adds an empty InfoBlock3.
     */
    public static List<InfoBlock3> buildTimeRanges(InfoBlock2 el) {
        List<InfoBlock3> infoBlock3s = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if ("on_me".equals(el.type)) {
            if (el.rows != null) {
                for (RowsWithDateRange rwdi : el.rows) {
                    InfoBlock3 parent = new InfoBlock3();
                    List<InfoBlock2> rows = rwdi.getDescriptionRows();
                    List<Calendar> timeRanges = new ArrayList<>();
                    for (InfoBlock2 els : rows) {
                        if("hf_timepic".equals(els.type)) {
                            timeRanges.add(DateFormatter.parse(els.dateText));
                            names.add(els.name);
                        }
                    }
                    if (timeRanges.size() > 0) {
                        parent.setFirstTime(timeRanges.get(0));
                        parent.setTitle(names.get(0));
                    }
                    if (timeRanges.size() > 1) {
                        parent.setSecondTime(timeRanges.get(1));
                        parent.setSubtitle(names.get(1));
                    }
                    infoBlock3s.add(parent);
                }
            }
        }
        return infoBlock3s;
    }

    /**
     * Sets the info field to an hf_discount row found under a timeRange row whose range list
     * contains the active time slot. It searches united children first, then the row itself, then
     * its nested description rows, one level directly and further by recursion. The last match
     * found overwrites earlier ones, so the deepest and latest discount wins.
     */
    private static void collectWorkingHours(InfoBlock2 row, WorkingHours openCloseObject) {
        if (row.unitedBlocks != null) {
            for(int i =0;i<row.unitedBlocks.size();i++){
                collectWorkingHours(row.unitedBlocks.get(i),openCloseObject);
            }
        }
        if (row.timeRange) {

            Log.d("mylog356", "ROW_IS_RANGE_TIME FIRST   row= " + row);
            Log.d("mylog356", "ROW_IS_RANGE_TIME FIRST row.getTimeRangeList= " + row.getRangeList());
            Log.d("mylog356", "ROW_IS_RANGE_TIME FIRST row.getDateRange= " + row.getRangeValue());
            // Only timeRange rows that own the slot found open by the builder contribute. If no
            // slot was found open, the test depends on what WorkingHours holds by default.
            if(row.getRangeList() != null && row.getRangeList().contains(openCloseObject.getOpenActiveTimeRange())) {
                if(row.rows != null) {
                    for (int i = 0; i < row.rows.size(); i++) {
                        List<InfoBlock2> r = row.rows.get(i).getDescriptionRows();
                        if (r != null) {
                            for (int j = 0; j < r.size(); j++) {
                                InfoBlock2 els = r.get(j);
                                if ("hf_discount".equals(els.type)) {
                                    openCloseObject.setInfoField(els);
                                    Log.d("mylog356", "------------ROW_IS_RANGE__TIME FIRST ONME2ROWS= " + els + "--------");
                                }

                            }
                        }

                    }
                }
            }
        }
        if (row.rows != null) {
            for (int i = 0; i < row.rows.size(); i++) {
                if(row.rows.get(i).getDescriptionRows() != null){
                    List<InfoBlock2> thirdEl = row.rows.get(i).getDescriptionRows();
                    for (int q = 0; q < thirdEl.size(); q++) {
                        if (thirdEl.get(q).timeRange) {

                            Log.d("mylog356", "ROW_IS_RANGE_TIME SECOND  row= " + thirdEl.get(q));
                            Log.d("mylog356", "ROW_IS_RANGE_TIME SECOND row.getTimeRangeList= " + thirdEl.get(q).getRangeList());
                            Log.d("mylog356", "ROW_IS_RANGE_TIME SECOND row.getDateRange= " + thirdEl.get(q).getRangeValue());

                            if(thirdEl.get(q).getRangeList() != null && thirdEl.get(q).getRangeList().contains(openCloseObject.getOpenActiveTimeRange())) {

                                if(thirdEl.get(q).rows != null) {
                                    for (int t = 0; t < thirdEl.get(q).rows.size(); t++) {
                                        List<InfoBlock2> p = thirdEl.get(q).rows.get(t).getDescriptionRows();
                                        if (p != null) {
                                            for (int v = 0; v < p.size(); v++) {
                                                InfoBlock2 els = p.get(v);
                                                if ("hf_discount".equals(els.type)) {
                                                        openCloseObject.setInfoField(els);
                                                        Log.d("mylog356", "------------ROW_IS_RANGE_TIME SECOND ONME2ROWS= " + els + "--------");
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                        }
                        // Recursion covers united children and deeper groups of each nested row,
                        // whether or not that row is timeRange.
                        collectWorkingHours(thirdEl.get(q),openCloseObject);
                    }

                }
            }
        }
    }

    /**
     * Same open test as the other builders, used for on_me rows without a weekday list. When
     * closed, the nearest opening is looked up in closeTime mode, which never applies the one-week
     * shift. If nothing is found, closeAt stays "".
     */
    private static WorkingHours buildOpenCloseDate(InfoBlock2 selectedOnMe) {
        WorkingHours openCloseObject = new WorkingHours();
        boolean isOpen = false;
        String closeTime="";

        Log.d("mylog356", " findOpenCloseDate.OnMe="+selectedOnMe.rows);
        Log.d("mylog356", " findOpenCloseDate. row.timeRangeList="+selectedOnMe.rangeList);
        for (InfoBlock3 ibi : selectedOnMe.rangeList) {
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeInMillis(System.currentTimeMillis() - App.getHotelTimeDiff());
            Calendar dayOfWeek = calendarNow;

            InfoBlock3 active = ibi.findCurrent();
            if (active != null) {
                openCloseObject.setOpenActiveTimeRange(active);
                openCloseObject.setOpenActiveDateRange(ibi);
                isOpen = true;

                Calendar close = (Calendar) dayOfWeek.clone(); //copy now
                Calendar data = active.getSecondTime();
                close.set(Calendar.HOUR_OF_DAY, data.get(Calendar.HOUR_OF_DAY));
                close.set(Calendar.MINUTE, data.get(Calendar.MINUTE));

                if (close.before(calendarNow)) {
                    close.add(Calendar.DAY_OF_MONTH, 1);
                }

                long delay = close.getTimeInMillis() - calendarNow.getTimeInMillis();

                closeTime = AppUtils.formatLastSeen(delay);
            }

        }
        if (!isOpen) {
            closeTime = "";
            long minDelay = Long.MAX_VALUE;
            minDelay = findNearestTime(true, selectedOnMe.rangeList, false);
            if (minDelay != Long.MAX_VALUE)
                closeTime = AppUtils.formatLastSeen(minDelay);
            else {
                minDelay = findNearestTime(true, selectedOnMe.rangeList, false);
                if (minDelay != Long.MAX_VALUE)
                    closeTime = AppUtils.formatLastSeen(minDelay);
            }
        }
        openCloseObject.setCloseAt(closeTime);
        openCloseObject.setOpen(isOpen);
        collectWorkingHours(selectedOnMe,openCloseObject);
        return openCloseObject;
    }

    /**
     * Returns the smallest delay in milliseconds until a slot start across all ranges, or
     * Long.MAX_VALUE when none is found. Ranges without a first date are skipped. A single-date
     * range is measured on its own date. For a date span, the anchor is today if today falls in
     * the span, otherwise the first date. If the result is still Long.MAX_VALUE, tomorrow is tried
     * when it falls in the span. The tomorrow flag shifts the anchors by one week, but only
     * outside closeTime mode.
     */
    private static long findNearestTime(boolean closeTime, List<InfoBlock3> list, boolean tomorrow) {

        long minDelay = Long.MAX_VALUE;
        for (InfoBlock3 ibi : list) {
            if (ibi.getFirstDate() != null) {
                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(System.currentTimeMillis() - App.getHotelTimeDiff());
                if (ibi.getSecondDate() == null) {

                    minDelay = nearestDelay(ibi, minDelay, false, false, tomorrow);

                } else {
                    if (closeTime) {
                        if (ibi.findMatch(now, true) != null) {
                            minDelay = nearestDelay(ibi, minDelay, false, true, false);
                        } else {
                            minDelay = nearestDelay(ibi, minDelay, false, false, false);
                        }
                        // This tests the minimum collected so far across ranges, so the tomorrow
                        // fallback runs only while no earlier range has produced a delay.
                        if (minDelay == Long.MAX_VALUE) {

                            now.add(Calendar.DAY_OF_MONTH,1);
                            if (ibi.findMatch(now, true) != null) {
                                minDelay = nearestDelay(ibi, minDelay, true, true, false);
                            }
                        }
                    } else {
                        if (ibi.findMatch(now, true) != null) {
                            // With tomorrow set, an in-span day is anchored on the first date
                            // shifted one week instead of on today.
                            minDelay = nearestDelay(ibi, minDelay, false, !tomorrow, tomorrow);
                        } else {
                            minDelay = nearestDelay(ibi, minDelay, false, false, tomorrow);
                        }
                        if (minDelay == Long.MAX_VALUE) {

                            now.add(Calendar.DAY_OF_MONTH,1);
                            if (ibi.findMatch(now, true) != null) {
                                minDelay = nearestDelay(ibi, minDelay, true, true, tomorrow);
                            }
                        }
                    }
                }
            }
        }
        return minDelay;
    }

    /**
     * Returns the smaller of minDelay and the delay from now to the next start of any child slot
     * on the anchor day. The anchor is the range's first date, or now when the now flag is set.
     * addDay moves now and the anchors forward one day, and addMonth moves the anchors forward one
     * week. Example: now 08:30, anchored on today, slots starting 09:00 and 14:00 give 30 minutes.
     * Slots that have already started, and delays of zero or less, are ignored.
     */
    private static long nearestDelay(InfoBlock3 ibi, long minDelay, boolean addDay, boolean now, boolean addMonth) {
        long delay;
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(System.currentTimeMillis() - App.getHotelTimeDiff());


        if (addDay) calendarNow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar firstTwestenyFoursement = (Calendar) ibi.getFirstDate().clone();
        Calendar secondTwestenyFoursement = (Calendar) ibi.getFirstDate().clone();
        if (now) {
            firstTwestenyFoursement = (Calendar) calendarNow.clone();
            secondTwestenyFoursement = (Calendar) calendarNow.clone();
        }

        if (addDay) {
            firstTwestenyFoursement.add(Calendar.DAY_OF_MONTH, 1);
            secondTwestenyFoursement.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (addMonth) {
            firstTwestenyFoursement.add(Calendar.WEEK_OF_MONTH, 1);
            secondTwestenyFoursement.add(Calendar.WEEK_OF_MONTH, 1);
        }

        if (ibi.getChildren() != null) {
            for (InfoBlock3 time : ibi.getChildren()) {
                // Only hour and minute are replaced, so the anchor keeps its day, and the slot
                // start is compared against now, not the slot end.
                firstTwestenyFoursement.set(Calendar.HOUR_OF_DAY, time.getFirstTime().get(Calendar.HOUR_OF_DAY));
                firstTwestenyFoursement.set(Calendar.MINUTE, time.getFirstTime().get(Calendar.MINUTE));

                secondTwestenyFoursement.set(Calendar.HOUR_OF_DAY, time.getSecondTime().get(Calendar.HOUR_OF_DAY));
                secondTwestenyFoursement.set(Calendar.MINUTE, time.getSecondTime().get(Calendar.MINUTE));

                if (calendarNow.before(firstTwestenyFoursement)) {
                    delay = firstTwestenyFoursement.getTimeInMillis() - calendarNow.getTimeInMillis();
                    if (delay < minDelay && delay > 0)
                        minDelay = delay;
                }
            }
        }
        return minDelay;
    }

    /**
     * Chooses a builder: an on_me row whose groups contain a weekday list goes to
     * buildOpenCloseOnMe, any other on_me row to buildOpenCloseDate, and a weekday-list row to
     * buildOpenCloseDayOfWeek. Anything else is closed with an empty closeAt. An on_me row must
     * have rows set, and the builders iterate rangeList, so ranges must be resolved first.
     */
    public static WorkingHours buildOpenClose(InfoBlock2 row) {
        WorkingHours openCloseObject = new WorkingHours();
        if ("on_me".equals(row.type)) {
            boolean isDayOfWeek = false;
            for(RowsWithDateRange rwdi : row.getRows()) {
                if(rwdi != null){
                    List<InfoBlock2> rs = rwdi.getDescriptionRows();
                    for(InfoBlock2 r : rs){
                        if(isDayOfWeek(r)) {
                            isDayOfWeek = true;
                        }
                    }
                }
            }
            if(isDayOfWeek){
                openCloseObject = buildOpenCloseOnMe(row);
            }else
                openCloseObject = buildOpenCloseDate(row);
        }else if(isDayOfWeek(row)){
            openCloseObject = buildOpenCloseDayOfWeek(row);
        }else {
            openCloseObject.setCloseAt("");
            openCloseObject.setOpen(false);
        }
        return openCloseObject;
    }


    /**
     * For each description of the block, builds a table for every united row that has nested rows,
     * then one for the row itself, and stores it with setTable. The tables are right-aligned, take
     * no focus or clicks, use the application context and have no header, since isDDMM is false.
     * Rows without nested rows keep any table they already had.
     */
    public static void attachTables(InfoBlock infoBlock) {
        List<InfoBlock2> descriptions = infoBlock.getDescriptions();
        for (int i = 0; i < descriptions.size(); ++i) {
            InfoBlock2 mainRow = descriptions.get(i);

            for (int j = 0; j < mainRow.unitedBlocks.size(); ++j) {
                InfoBlock2 unitedBlockRow = mainRow.unitedBlocks.get(j);
                if (unitedBlockRow.rows != null) {
                    TableLayout tb = new TableLayout(App.getInstance2().getApplicationContext());
                    tb.setFocusable(false);
                    tb.setFocusableInTouchMode(false);
                    tb.setClickable(false);
                    tb.setGravity(Gravity.RIGHT);
                    renderTable(App.getInstance2().getApplicationContext(), unitedBlockRow.rows, tb, false, unitedBlockRow.supplementEnabled);
                    unitedBlockRow.setTable(tb);
                }
            }

            if (mainRow.rows != null)
            {
                TableLayout tb = new TableLayout(App.getInstance2().getApplicationContext());
                tb.setFocusable(false);
                tb.setFocusableInTouchMode(false);
                tb.setClickable(false);
                tb.setGravity(Gravity.RIGHT);
                renderTable(App.getInstance2().getApplicationContext(), mainRow.rows, tb, false, mainRow.supplementEnabled);
                mainRow.setTable(tb);
            }
        }
    }

    /** Tables of one row: its own rows and those of its united rows. */
    public static void attachTables(InfoBlock2 mainRow) {
        // United rows get their tables before the row itself. Both use the same settings as the
        // block-level overload.
        for (InfoBlock2 unitedBlockRow : mainRow.unitedBlocks) {
            if (unitedBlockRow.rows != null) {
                unitedBlockRow.setTable(buildTable(unitedBlockRow));
            }
        }
        if (mainRow.rows != null) {
            mainRow.setTable(buildTable(mainRow));
        }
    }

    /**
     * One right-aligned table per row, built with the application context, so it can be made
     * without an activity. isDDMM is false, so no header row is added, and the width mode follows
     * the row's supplementEnabled.
     */
    private static TableLayout buildTable(InfoBlock2 row) {
        TableLayout tb = new TableLayout(App.getInstance2().getApplicationContext());
        tb.setFocusable(false);
        tb.setFocusableInTouchMode(false);
        tb.setClickable(false);
        tb.setGravity(Gravity.RIGHT);
        renderTable(App.getInstance2().getApplicationContext(), row.rows, tb, false, row.supplementEnabled);
        return tb;
    }

    public static void attachBlockTables(InfoBlock infoBlock) {
        // Same as attachTables for the whole block.
        attachTables(infoBlock);
    }

    /** The JSON of a changed value of the row (as PRINT_VALUE). */
    public static JSONObject buildChangeJson(InfoBlock2 row, String value) {
        // The result has the PRINT_VALUE shape, so it can be applied with applyChangeToRow or
        // renderRows when printHelper is true.
        return buildPrintValue(row, value);
    }

    public static JSONObject parseRowsFor(InfoBlock2 row, String value) {
        // Builds the same PRINT_VALUE object as buildPrintValue; no rows are parsed here.
        return buildPrintValue(row, value);
    }

    public static void applyChangeToRow(InfoBlock2 row, JSONObject value, InfoBlock block, boolean fillImages, boolean parseDatesAndRows, boolean printHelper, boolean clearValues) {
        // Only fills values; ranges are not re-resolved. Call refreshRow or use renderRows when
        // the change affects hours.
        fillValues(row, value, block, fillImages, parseDatesAndRows, printHelper, clearValues);
    }

    /** Fills the row from the value and resolves its ranges, as parseRow does (its table's days and hours, bound to the rows). */
    public static void renderRows(InfoBlock2 row, JSONObject value, InfoBlock block, boolean fillImages, boolean parseDatesAndRows, boolean printHelper, boolean clearValues) {
        // Unlike parseRow, united children are not rebuilt, and no views are created. Pass
        // clearValues true to replace the values instead of appending to them.
        fillValues(row, value, block, fillImages, parseDatesAndRows, printHelper, clearValues);
        resolveRowRanges(row);
    }

    public static void refreshRow(InfoBlock2 row) {
        // Re-resolves and rebinds ranges from the row's current rows and required flags; values
        // stay as they are.
        resolveRowRanges(row);
    }

    /** The text of the row's values. */
    public static String getRowValue(InfoBlock2 row) {
        // Space-joined values exactly as joinValues, with no formatting or supplement.
        return joinValues(row);
    }

    public static String getValueText(InfoBlock2 row) {
        // Same as joinValues.
        return joinValues(row);
    }

    public static String getDisplayValue(InfoBlock2 row) {
        // Same as joinValues; the placeholder format that renderTable applies is not used here.
        return joinValues(row);
    }

    public static String formatValue(InfoBlock2 row) {
        // No formatting despite the name; returns the space-joined values from joinValues.
        return joinValues(row);
    }

    public static String readValue(InfoBlock2 row) {
        // Same as joinValues.
        return joinValues(row);
    }

    public static String readStatusValue(InfoBlock2 row) {
        // Same as joinValues.
        return joinValues(row);
    }

    public static String getFieldValue(InfoBlock2 row) {
        // Same as joinValues.
        return joinValues(row);
    }

    public static String getBlockText(InfoBlock2 row) {
        // Same as joinValues.
        return joinValues(row);
    }

    /** The row's text with its supplement. */
    public static String getText(InfoBlock2 row) {
        // Includes the leading divider and, when editable is set, the row name, as built by
        // buildSupplementText.
        return buildSupplementText(row);
    }

    /** Whether the row's values are weekdays (a range of days of the week). */
    public static boolean hasDateRange(InfoBlock2 row) {
        // Checks only the row's own type, JOIN_CLASS and filter keys; rangeList and nested rows
        // are not consulted.
        return isDayOfWeek(row);
    }

    public static boolean isDayOfWeekMode(InfoBlock2 row) {
        // Same test as hasDateRange.
        return isDayOfWeek(row);
    }

    /** Repeats every week (weekdays), not on given dates. */
    public static boolean isRecurring(InfoBlock2 row) {
        // Unlike isDayOfWeekMode, this also searches the groups of on_me rows and all united
        // children.
        return containsDayOfWeek(row);
    }

    /** Whether the row holds opening hours (a table of days and times, or weekdays). */
    public static boolean hasWorkingHours(InfoBlock2 row) {
        // These are the two cases buildOpenClose sends to a builder, with the added requirement
        // that an on_me row has rows, which that builder iterates.
        return ("on_me".equals(row.type) && row.getRows() != null) || isDayOfWeek(row);
    }

    public static boolean isSelectedRow(InfoBlock2 row) {
        // Same test as hasWorkingHours.
        return hasWorkingHours(row);
    }

    public static WorkingHours getWorkingHours(InfoBlock2 row) {
        // Each call builds a new WorkingHours from the current hotel time, so repeated calls can
        // differ.
        return buildOpenClose(row);
    }

    public static WorkingHours findOpenClose(InfoBlock2 row) {
        // Same as buildOpenClose.
        return buildOpenClose(row);
    }

    public static WorkingHours buildWorkingHours(InfoBlock2 row) {
        // Same as buildOpenClose.
        return buildOpenClose(row);
    }

    public static WorkingHours resolveWorkingHours(InfoBlock2 row) {
        // Same as buildOpenClose.
        return buildOpenClose(row);
    }
}
