/*
 * Turns server JSON into a tree of InfoBlock objects, turns blocks into UI rows, cart items and
 * JSON, and applies pending change records to a block's description rows. parseBlocks fans the
 * top-level MAIN_MENU entries out to a thread pool. Child levels are then resolved recursively
 * through parseBlock, parseChildren and parseLevelBlocks, which look up arrays in the shared
 * OBJECT_DGM object by level code. applyChanges runs applyPhotoGallery and then applyRowChanges.
 * applyRowChanges updates matching rows and passes unmatched changes to addNewRowsToBlock, which
 * creates new rows and removes handled or unusable changes from App.changeStore.
 */
package com.fenlevex.data.infoblock;

import com.fenlevex.App;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.order.PaymentTotal;
import com.fenlevex.fragments.info_page_fragment.tabs.DataCartItem;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InfoBlockParser {
    /**
     * Picks the InfoPageTabItem shape from modelType. 1, and any value not listed, gives an empty
     * type-1 row. 4, 5, 6 and 7 give a navigable row that carries the block's sub-items. 2 gives
     * an orderable service row with a cart item attached.
     */
    public static InfoPageTabItem createRow(InfoBlock block, int modelType) {
        InfoPageTabItem r = null;
        if (modelType == 1) {
            r = new InfoPageTabItem("", "", "", "", 1, block);
        } else if (modelType == 5 || modelType == 6 || modelType == 4 || modelType == 7) {
            String name = block.getTitle();
            String image = block.getImagePreview();

            // The id is the model id joined to the title, e.g. modelId 12 and title "Spa" give
            // "12Spa". It is built before the marketing branch, so it keeps the title even when
            // the displayed name is replaced by the plan name.
            String id = block.getModelId() + name;
            // An active block always displays as type 4, whatever modelType is, unless the
            // marketing branch below overrides it.
            int itemType = block.active ? 4 : modelType;

            // Marketing block: shows the plan's name when it has one
            if ("mark".equals(block.type)) {
                if (block.getMarketingPlan() != null) {
                    // Both branches set type 7, so a "mark" block is type 7 whether or not a plan
                    // exists; only the name depends on the plan.
                    itemType = 7;
                    name = block.getMarketingPlan().getName();
                } else {
                    itemType = 7;
                }
            }

            r = new InfoPageTabItem(id, name, image, null, itemType, block);
            r.setInfoBlocks(block.getSubItems());
        }
        // Тип item - услуга, которую можно заказать
        else if (modelType == 2) {
            // toCartItem starts the quantity at block.cartCount; the loop below replaces it with
            // the quantity from the first App.cartItems entry whose item id matches.
            DataCartItem data = toCartItem(block);

            String name = block.getTitle();
            String id = block.getModelId() + name;
            // The "1", "1" pair stands in the image and fourth slots here, unlike the other
            // branches.
            r = new InfoPageTabItem(id, name, "1", "1", 2, block);

            for (int i = 0; i < App.cartItems.size(); i++) {
                if (data.getItemId() == App.cartItems.get(i).getItemId()) {
                    data.setQuantity(App.cartItems.get(i).getQuantity());
                    break;
                }
            }
            r.setCartItem(data);
            r.setInfoBlocks(block.getSubItems());

        } else {
            r = new InfoPageTabItem("", "", "", "", 1, block);
        }
        return r;
    }

    /** Преобразовать Block в CartItem */
    public static DataCartItem toCartItem(InfoBlock block) {
        // Both strings stay empty when no matching row is found.
        String description = "";
        String readyTime = "";

        // Найти описание
        for (InfoBlock2 desc : block.getDescriptions()) {
            // Every matching row overwrites the description, so when several OPISANIE or DES rows
            // exist, the last one in the list wins.
            if ("OPISANIE".equals(desc.getFieldId()) || "DES".equals(desc.getFieldId())) {
                description = InfoBlockRows.getRowValue(desc);
            }
            //readyTime
            if (desc.nameSuffix.equals("wait_time")) {
                readyTime = InfoBlockRows.getRowValue(desc);
            }
        }

        // Цена
        PaymentTotal price = block.getPrice();
        double priceSum = price.sum;
        String priceCurrency = price.mark;
        // A non-empty mark is preferred as the currency label; an empty mark falls back to the
        // currency field, e.g. mark "" and currency "USD" give "USD".
        if (price.mark.equals("")) {
            priceCurrency = price.currency;
        }

        // Остальное
        int orderType = block.getModelId();

        int id = block.blockId;
        String image = block.imagePreview;
        String title = block.getTitle();

        DataCartItem data = new DataCartItem(id, image, title,
                description, block.getDescriptions(), priceSum, readyTime, false, 0, priceCurrency, orderType);
        data.setQuantity(block.cartCount);

        // Each gallery photo becomes a NameValue holding the big URL as the first value and the
        // preview URL as the second.
        for (GalleryImage photo : block.photos) {
            data.blocks.add(new NameValue(photo.bigUrl, photo.previewUrl));
        }

        return data;
    }


    /** Преобразовать список блоков в Json */
    public static String toJsonString(List<InfoBlock> infoBlocks) {
        // A null or empty list yields "[]".
        JSONArray result = new JSONArray();
        if (infoBlocks != null && infoBlocks.size() > 0) {
            for (InfoBlock blank : infoBlocks) {
                JSONObject row = toJson(blank);
                // Blocks whose serialization failed come back null and are left out rather than
                // stored as JSON null.
                if (row != null) result.put(row);
            }

        }
        return result.toString();
    }

    /**
     * Writes a fixed subset of block fields under the keys the rest of the app reads back. Any
     * JSONException discards the partly built object and returns null.
     */
    public static JSONObject toJson(InfoBlock blank) {
        JSONObject result = new JSONObject();
        try {
            result.put("ID", blank.getModelId());
            result.put("NAME", blank.getTitle());
            result.put("TEXT", blank.getText());
            result.put("IMAGE", blank.getImagePreviewOrEmpty());
            result.put("cartCount", blank.cartCount);
            result.put("TYPE", blank.type);
            result.put("price", blank.getPriceValue());
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static List<InfoBlock> parseBlocks(Object jsonObject, boolean isShort) {
        List<InfoBlock> infoBlocks = new ArrayList<InfoBlock>();
        try {
            // The argument must be a JSONObject whose OBJECT_DGM holds a MAIN_MENU array. A failed
            // cast or a missing key is logged, and the method returns an empty list because the
            // assignment below never ran.
            JSONObject objDgm = ((JSONObject) jsonObject).getJSONObject("OBJECT_DGM");
            JSONArray mainMenu = objDgm.getJSONArray("MAIN_MENU");
            infoBlocks = parseBlocksInThreads(mainMenu, objDgm, "MAIN_MENU", isShort);
            // Sorting happens after all threads have finished, so it sees the complete tree
            // including nested levels.
            sortByPosition(infoBlocks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoBlocks;
    }

    /**
     * Sorts in place by the order field, ascending, and then recurses into each block's sub-items.
     * Collections.sort is stable, so blocks with a null order compare as equal to everything and
     * keep their relative place.
     */
    public static void sortByPosition(List<InfoBlock> list) {
        if(list != null) {
            Collections.sort(list, new Comparator<InfoBlock>() {
                public int compare(InfoBlock b1, InfoBlock b2) {
                    // For example, orders 3 and 1 give 3 - 1 = 2, which is positive, so the block
                    // with order 1 moves first.
                    return (b1.order != null && b2.order != null) ? b1.order.intValue() - b2.order.intValue() : 0;
                }
            });

            for (InfoBlock b1 : list) {
                sortByPosition(b1.getSubItems());
            }
        }
    }

    /**
     * Sorts the top level by title, ignoring case, with null blocks or titles counting as equal.
     * The loop below then orders each block's sub-items by position, not by name.
     */
    public static void sortByName(List<InfoBlock> list) {
        if(list != null) {
            Collections.sort(list, new Comparator<InfoBlock>() {
                public int compare(InfoBlock b1, InfoBlock b2) {
                    return (b1 != null && b2 != null && b1.getTitle() != null && b2.getTitle() != null) ? b1.getTitle().compareToIgnoreCase( b2.getTitle() ) : 0;
                }
            });

            for (InfoBlock b1 : list) {
                sortByPosition(b1.getSubItems());
            }
        }
    }

    public static InfoBlock parseBlock(JSONObject root_dgm, JSONObject jsonObject, boolean isShort){
        InfoBlock infoBlock = InfoBlock.fromJson(jsonObject, null, isShort);

        // Only blocks with a non-empty levelCode have children. The levelCode is used as the key
        // of their child array in root_dgm.
        if (infoBlock != null && infoBlock.levelCode != null && !"".equals(infoBlock.levelCode)) {
            try {
                // A JSONException while reading children is logged, and the block is still
                // returned with whatever sub-items were set before the failure.
                parseChildren(infoBlock, root_dgm, infoBlock.levelCode, isShort);
            } catch (JSONException e) {e.printStackTrace();}
        }
        return infoBlock;
    }

    /**
     * Reads the array stored under level in root_dgm and replaces the parent's sub-items with the
     * parsed children. When root_dgm has no such key, the parent is left untouched.
     */
    public static void parseChildren(final InfoBlock parentInfoBlock, JSONObject root_dgm, String level, boolean isShort) throws JSONException {
        if (root_dgm.has(level)) {
            JSONArray subItems = root_dgm.getJSONArray(level);
            List<InfoBlock> result = new ArrayList<InfoBlock>();
            final InfoBlock finalBlocks = parentInfoBlock;
            for (int i = 0; i < subItems.length(); i++) {

                JSONObject child = null;
                final InfoBlock loadedBlock;
                child = subItems.getJSONObject(i);
                loadedBlock = InfoBlock.fromJson(child, null, isShort);
                // Entries that fromJson rejects are skipped, so the result can be shorter than the
                // JSON array.
                if(loadedBlock == null) continue;

                result.add(loadedBlock);


                List<InfoBlock> sumsubitems = loadedBlock.getSubItems();
                // Links any sub-items that fromJson itself produced back to this child before its
                // own level is examined.
                for (InfoBlock sub : sumsubitems) {
                    sub.setHighLevel(loadedBlock.levelCode);
                    sub.setParentBlock(loadedBlock);
                }

                // A child with an LVL key names another level in root_dgm. Its sub-items are
                // rebuilt from that level, which recurses through parseLevelBlocks, parseBlock and
                // parseChildren until a level has no further entries.
                boolean child_is_not_item = !child.has("LVL");
                String child_level = JsonHelper.getString(child, "LVL", "");
                if(child_is_not_item == false && loadedBlock != null) {
                    loadedBlock.setSubItems(parseLevelBlocks(i, root_dgm, child_level, isShort));
                    // Seting parent model and high_level
                    List<InfoBlock> subitems = loadedBlock.getSubItems();
                    // Runs again because setSubItems replaced the list, and the freshly parsed
                    // blocks have no parent link yet.
                    for (InfoBlock sub : subitems) {
                        sub.setHighLevel(loadedBlock.levelCode);
                        sub.setParentBlock(loadedBlock);
                    }

                }
            }

            // Each direct child records the parent's levelCode as its high level and the parent
            // itself as its parent block.
            for (InfoBlock sub : result) {
                sub.setHighLevel(finalBlocks.levelCode);
                sub.setParentBlock(finalBlocks);
            }

            parentInfoBlock.setSubItems(result);
        }
    }

    /**
     * Builds one ParseTask per entry of jsonArray and runs them all at once on a pool with one
     * thread per task. The results are collected in input order because invokeAll returns futures
     * in the order of the task list.
     */
    public static List<InfoBlock> parseBlocksInThreads(final JSONArray jsonArray, final JSONObject root_dgm, String level, boolean b) throws JSONException {
        final List<InfoBlock> allInfoBlocks = new ArrayList<InfoBlock>();
        final int len = jsonArray.length();
        List<Callable<InfoBlock>> todo = new ArrayList<Callable<InfoBlock>>();
        JSONObject child = null;
        final long time1 = System.currentTimeMillis();
        android.util.Log.d("mylog654", "---processMainMenuInThreads START----PARSE IN=" + time1);
        for (int i = 0; i < len; i++) {
            child = jsonArray.getJSONObject(i);

            // The listener callbacks are empty, so progress is only visible through the timing log
            // lines around this method.
            todo.add(new ParseTask(allInfoBlocks, root_dgm, child, new ParseListener() {
                @Override
                public void onParseStart(int result, long msTime) {
                }

                @Override
                public void onParseEnd(InfoBlock result, long parseTime, long msTime, long allTime, int index) {
                }
            }, time1, i, b));
        }

        ExecutorService readExec = Executors.newFixedThreadPool(todo.size());
        try {
            // invokeAll blocks until every task has finished, so the loop below never waits on an
            // unfinished future.
            List<Future<InfoBlock>> readResults = readExec.invokeAll(todo);
            if (readResults != null) {
                for(int i = 0; i < readResults.size(); i++) {
                    Future<InfoBlock> infoBlock = readResults.get(i);
                    try {
                        // A task that threw is logged and left out of the list, while the other
                        // tasks' results are still kept.
                        allInfoBlocks.add(infoBlock.get());
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        finally { readExec.shutdown(); }

        android.util.Log.d("mylog654", "---processMainMenuInThreads END----PARSE IN=" + (System.currentTimeMillis() - time1));

        for (InfoBlock b1: allInfoBlocks) {
            // Null results are skipped here but remain in the returned list.
            if(b1 != null) {
                // Top-level blocks take the caller's level name, e.g. "MAIN_MENU", as their high
                // level.
                b1.setHighLevel(level);
            }
        }

        return allInfoBlocks;
    }

    /**
     * Parses every entry under child_level in root_dgm, including that entry's own nested levels.
     * Entries for which parseBlock returns null are still added to the list.
     */
    public static List<InfoBlock> parseLevelBlocks(int index, JSONObject root_dgm, String child_level, boolean isShort) {
        final List<InfoBlock> allInfoBlocks = new ArrayList<InfoBlock>();
            try {
            if (root_dgm.has(child_level)) {
                JSONArray jsonArray = root_dgm.getJSONArray(child_level);
                int len = jsonArray.length();

                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        JSONObject child = jsonArray.getJSONObject(i);
                        InfoBlock infoBlock = parseBlock(root_dgm, child, isShort);
                        allInfoBlocks.add(infoBlock);
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace();
        }

        return allInfoBlocks;
    }


    // Copy the fields of one block into another (or into a new block)
    public static InfoBlock copyBlock(InfoBlock from, InfoBlock to, ToggleFlag enabled) {
        // When to is given, its fields are overwritten in place and it is returned; otherwise a
        // fresh block is filled. A null flag is replaced by a default ToggleFlag.
        InfoBlock blockCopy = new InfoBlock();
        if (to != null) blockCopy = to;
        if (enabled == null) enabled = new ToggleFlag();

        /** Copy Value To blockCopy */
        blockCopy.name = from.name;
        blockCopy.details = from.details;

        blockCopy.rating = from.rating;
        blockCopy.changesCount = from.changesCount;
        blockCopy.highLevel = from.highLevel;
        blockCopy.subtitle = from.subtitle;
        blockCopy.hidden = from.hidden;

        blockCopy.cartCount = from.cartCount;
        blockCopy.cart = from.cart;
        blockCopy.opinionCount = from.opinionCount;
        // photos gets its own list, so adding or removing photos on the copy leaves the source's
        // list alone. The Fields assigned directly below still share their objects with the
        // source.
        blockCopy.photos = new ArrayList<GalleryImage>(from.photos);

        // The copy starts with no children; sub-items are never copied.
        blockCopy.subItems = new ArrayList<InfoBlock>();

        blockCopy.blockId = from.blockId;
        blockCopy.title = from.title;
        blockCopy.text = from.text;
        blockCopy.eventBlock = from.eventBlock;
        blockCopy.expanded = from.expanded;
        blockCopy.enabled = from.enabled;
        blockCopy.sectionTree = from.sectionTree;

        blockCopy.sectionDgm = from.sectionDgm;
        blockCopy.priceType = from.priceType;
        blockCopy.sessionId = from.sessionId;
        blockCopy.imagePreview = from.imagePreview;
        blockCopy.tablePrice = from.tablePrice;
        blockCopy.tablePack = from.tablePack;
        blockCopy.images = from.images;
        blockCopy.events = from.events;
        blockCopy.icon = from.icon;
        blockCopy.showOrder = from.showOrder;
        blockCopy.showTime = from.showTime;
        blockCopy.pinned = from.pinned;
        blockCopy.locked = from.locked;
        blockCopy.cmd = from.cmd;
        blockCopy.hasPacks = from.hasPacks;
        blockCopy.packList = from.packList;
        // The parent link is copied as is, so the copy points to the same parent as the source,
        // but that parent's sub-item list does not include the copy.
        blockCopy.parentBlock = from.parentBlock;
        blockCopy.objectIds = from.objectIds;
        blockCopy.levelCode = from.levelCode;
        blockCopy.section = from.section;
        blockCopy.relatedBlock = from.relatedBlock;

        blockCopy.subtypeId = from.subtypeId;
        blockCopy.extra = from.extra;
        blockCopy.reservation = from.reservation;
        blockCopy.hasReservation = from.hasReservation;
        blockCopy.special = from.special;
        blockCopy.titleFlag = from.titleFlag;

        blockCopy.priceValue = from.priceValue;
        blockCopy.descriptions = from.descriptions;
        blockCopy.order = from.order;
        blockCopy.extraFlag = from.extraFlag;
        blockCopy.hasCatalog = from.hasCatalog;
        blockCopy.typeCatalog = from.typeCatalog;

        blockCopy.breakages = from.breakages;
        blockCopy.tags = from.tags;
        blockCopy.priceList = from.priceList;

        blockCopy.price = from.price;
        // The marketing plan is carried over only when the flag's enabled field is false;
        // otherwise the target keeps its own plan, or a fresh block gets no plan.
        if(!enabled.enabled) {
            blockCopy.marketingPlan = from.marketingPlan;
        }

        blockCopy.type = from.type;
        blockCopy.active = from.active;
        blockCopy.objectCount = from.objectCount;

        blockCopy.marketingItems = new ArrayList<>(blockCopy.marketingItems);
        blockCopy.accountId = from.accountId;
        blockCopy.funds = from.funds;

        return blockCopy;
    }

    public static void applyChanges(InfoBlock parentBlock, List<ChangeRecord> badges, boolean onlyVisible) {
        // Photos are handled first; PHOTOGALLERY changes have no matching description row, so they
        // fall through the row pass unless it finds a row with that field id.
        applyPhotoGallery(parentBlock, badges);
        applyRowChanges(parentBlock, badges, onlyVisible);
    }

    /** Примерить фото */
    public static void applyPhotoGallery(InfoBlock block, List<ChangeRecord> badges) {
        if (block == null) return;
        // badges must not be null here, unlike in markRowsWithChanges.
        for (ChangeRecord badge : badges) {
            if ("PHOTOGALLERY".equals(badge.getFieldName())) {
                try {
                    // The print value is parsed as any JSON value, such as an object or an array,
                    // and passed to loadPhotos unchanged.
                    JSONTokener tokener = new JSONTokener(badge.getPrintValue());
                    Object result = tokener.nextValue();
                    // The value is parsed before the entry id is checked, so a malformed value is
                    // logged even when the change belongs to another block.
                    if (block.getModelId() == badge.getEntryId()) {
                        block.loadPhotos(result, badge.getChangeId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* marks rows that have changes as visible */
    public static void markRowsWithChanges(List<InfoBlock2> descriptions, List<ChangeRecord> badges) {
        if (descriptions == null || badges == null) {
            return;
        }

        // Sets every row's visibility, so rows with no matching change become hidden rather than
        // keeping their old state.
        for (InfoBlock2 desc : descriptions) {
            boolean isNewForRow = false;

            for (ChangeRecord badge : badges) {
                // For example, if badges contain the field "PRICE", a row with fieldId "PRICE" is
                // marked visible, and so is a row whose united blocks include a "PRICE" row. A row
                // with fieldId "NAME" and no such united block is hidden.
                if (desc.fieldId != null && desc.fieldId.equals(badge.getFieldName())) {
                    isNewForRow = true;
                }

                if (desc.unitedBlocks != null) {
                    for (InfoBlock2 block : desc.unitedBlocks) {
                        if (block.fieldId != null && block.fieldId.equals(badge.getFieldName())) {
                            isNewForRow = true;
                        }
                    }
                }
            }
            desc.visible = isNewForRow;
        }
    }

    /**
     * Applies each object, catalog, event or order change to the row with the same field id,
     * either in the block's own rows or inside a united row. Rows left empty are removed, and
     * changes with no matching row are handed to addNewRowsToBlock. Changes of other types are
     * ignored.
     */
    public static void applyRowChanges(InfoBlock parentBlock, List<ChangeRecord> badges, boolean onlyVisible) {
        List<InfoBlock2> selfAndParentDescriptions = parentBlock.getDescriptions();

        // Visibility is reset from all badges before the null check, so the later steps only turn
        // rows visible, never hidden.
        markRowsWithChanges(selfAndParentDescriptions, badges);

        if (selfAndParentDescriptions == null || badges == null) {
            return;
        }

        List<ChangeRecord> waitingList = new ArrayList<ChangeRecord>();
        List<InfoBlock2> waitingListForDelete = new ArrayList<InfoBlock2>();
        boolean isDeletet = false;

        for (ChangeRecord badge : badges) {
            /** Обновить одно поле блока */
            if ("object".equals(badge.getChangeType()) ||
                    "catalog".equals(badge.getChangeType()) ||
                    "event".equals(badge.getChangeType()) ||
                    "order".equals(badge.getChangeType())) {

                boolean fieldIsFound = false;

                // for each row of the block
                for (InfoBlock2 desc : selfAndParentDescriptions) {

                    // found field
                    if (desc.fieldId != null && desc.fieldId.equals(badge.getFieldName())) {

                        desc.visible = true;
                        desc.changedIdFields = badge.getChangeId();
                        desc.changed = true;

                        // The change JSON is built from the row and the change's print value, then
                        // written into the row. refreshRow rebuilds the row's display state from
                        // the new data.
                        JSONObject dataJson = InfoBlockRows.buildChangeJson(desc, badge.getPrintValue());

                        InfoBlockRows.applyChangeToRow(desc, dataJson, parentBlock, false, true, true, true);

                        InfoBlockRows.refreshRow(desc);

                        android.util.Log.d("mylog4677", " DescriptionRowsUtil.setTimeRangeToChild(row);");
                        android.util.Log.d("mylog4677", " row.onMeTableRowList"+ desc.rows);

                        if (isRowEmpty(desc)) {
                            isDeletet = true;

                            // The row is only queued; removing it here would change the list while
                            // the outer for-each is iterating over it.
                            waitingListForDelete.add(desc);
                        }

                        android.util.Log.d("mylog4677", "  isDeletet" + isDeletet);

                        fieldIsFound = true;
                    }

                    // поля внутри объединённой строки
                    if (desc.unitedBlocks != null) {
                        for (InfoBlock2 unitedDescription : desc.unitedBlocks) {

                            if (unitedDescription.fieldId != null && unitedDescription.fieldId.equals(badge.getFieldName())) {

                                JSONObject dataJson = InfoBlockRows.buildChangeJson(unitedDescription, badge.getPrintValue());

                                // The value is written into the inner row, but the refresh and the
                                // deletion queue below use the outer united row.
                                InfoBlockRows.applyChangeToRow(unitedDescription, dataJson, parentBlock, false, true, true, true);

                                InfoBlockRows.refreshRow(desc);

                                unitedDescription.visible = true;
                                fieldIsFound = true;
                                unitedDescription.changedIdFields = badge.getChangeId();
                                unitedDescription.changed = true;

                                android.util.Log.d("mylog4677", "  row.unitedDescription"+ unitedDescription.rows);

                                if (isRowEmpty(unitedDescription)) {
                                    isDeletet = true;

                                    // An inner row that has become empty queues its whole outer
                                    // row for deletion, not just the inner row.
                                    waitingListForDelete.add(desc);
                                }

                            }
                        }
                    }
                }

                // Once any row has been queued, the current change is marked done in the store and
                // all queued rows are removed from the list.
                if(isDeletet) {
                    App.changeStore.markChangeDone(badge.getChangeId());
                    selfAndParentDescriptions.removeAll(waitingListForDelete);
                }

                // Добавить обнаруженные - не обновление, а добавление к объекту (блоку)
                if (!fieldIsFound) {
                    // A change that matched no row, neither directly nor inside a united row, is
                    // treated as a new field to add to the block.
                    waitingList.add(badge);
                }

            }
        }


        // isDeletet tells addNewRowsToBlock that rows were removed, so it stores the shortened
        // list and sends a notification even when nothing new was added.
        addNewRowsToBlock(parentBlock, selfAndParentDescriptions, waitingList, isDeletet, onlyVisible);
    }


    /* row has no table rows and no (or an empty) value */
    private static boolean isRowEmpty(InfoBlock2 desc) {
        boolean isDeletet;

        // A null table-row list counts as empty.
        boolean rowIsEmpty = (desc.rows == null ? true : desc.rows.size() == 0);
        // For example, rows null and values [""] give true, while rows null and values ["5"] give
        // false. When rows are empty, values must be non-null for this test.
        isDeletet = (rowIsEmpty && desc.values.size() == 0) || (rowIsEmpty && "".equals(desc.values.get(0).value));
        return isDeletet;
    }

    /**
     * Builds rows for changes that had no existing row, attaches or appends them, and stores the
     * row list on the block when anything changed. It then removes unusable changes from
     * App.changeStore, sends a notification when rows were deleted, and re-attaches tables.
     */
    public static void addNewRowsToBlock(InfoBlock block, List<InfoBlock2> selfAndParentDescriptions, List<ChangeRecord> waitingList, boolean isDeletet, boolean onlyVisible) {
        List<ChangeRecord> deletedList = new ArrayList<ChangeRecord>();
        List<InfoBlock2> addedList = new ArrayList<InfoBlock2>();

        for (ChangeRecord change : waitingList) {
            if (change.getFieldInfo() != null) {
                try {
                    JSONObject fieldInfo = new JSONObject(change.getFieldInfo());
                    // fieldInfo holds the field's definition; a change without it cannot become a
                    // row and is deleted in the else branch below.
                    InfoBlock2 oneRow = InfoBlockRows.parseRow(fieldInfo, false, block, true, true);
                    if (oneRow != null) {
                        oneRow.visible = true;
                        oneRow.changedIdFields = change.getChangeId();
                        oneRow.changed = true;

                        JSONObject dataJson = InfoBlockRows.buildChangeJson(oneRow, change.getPrintValue());
                        android.util.Log.d("mylog666", "addNewRowsToRowList notifyChange"+dataJson.toString());

                        InfoBlockRows.applyChangeToRow(oneRow, dataJson, block, false, true, true, true);

                        InfoBlockRows.refreshRow(oneRow);
                        addedList.add(oneRow);

                        android.util.Log.d("mylog666", "addNewRowsToRowList oneRow"+oneRow);
                        // A row that was built successfully skips the deletion checks below.
                        continue;
                    }

                    // Добавить нет смыла строки с не поддерживаемыми типами полей
                    boolean addNot = true;
                    // When onlyVisible is set, PRICE and NAME changes that gave no row are kept in
                    // the store rather than deleted.
                    if (onlyVisible && ("PRICE".equals(change.fieldName) || "NAME".equals(change.fieldName))) {
                        addNot = false;
                    }
                    if(addNot) {
                        deletedList.add(change);
                        isDeletet = true;
                    }

                } catch (JSONException e) {
                    // A change whose fieldInfo is not valid JSON is logged and neither added nor
                    // deleted, so it stays in the store.
                    e.printStackTrace();
                }
            } else {
                deletedList.add(change);
                isDeletet = true;
            }
        }

        for(int i = 0; i < addedList.size(); i++) {
            InfoBlock2 oneRow = addedList.get(i);

            android.util.Log.d("mylog666", "addNewRowsToRowList  addedList oneRow="+oneRow);

            // A row with a supplement field is added to the united rows of each existing row with
            // that field id. If no row matches, the new row is not added anywhere.
            if(oneRow.getSupplementField() != null && !"".equals(oneRow.getSupplementField())) {
                for(int j = 0; j < selfAndParentDescriptions.size(); j++) {
                    InfoBlock2 rowColum = selfAndParentDescriptions.get(j);
                    if (rowColum.fieldId != null && rowColum.fieldId.equals(oneRow.getSupplementField())) {
                        rowColum.unitedBlocks.add(oneRow);
                    }
                }
            } else {
                // Rows without a supplement field are appended after the existing rows, in the
                // order of the waiting list.
                selfAndParentDescriptions.add(oneRow);
            }
        }

        // The list is written back only when something may have changed. The list is the block's
        // own description list, so this step also covers edits made before it.
        if(waitingList.size() > 0 || isDeletet) {
            block.setDescriptions(selfAndParentDescriptions);
        }

        // Deletion from the store happens after all changes are processed, so waitingList itself
        // is never modified.
        for (ChangeRecord delete_change : deletedList) {
            android.util.Log.d("mylog666", "addNewRowsToRowList deletedList changes="+delete_change);
            App.changeStore.deleteChange(delete_change);
        }

        if(isDeletet) {
            AppUtils.sendNotifyChange("isDelete InfoPageMainTab");
        }

        // Runs on every call, including calls where no row was added or removed.
        InfoBlockRows.attachTables(block);
    }



}
