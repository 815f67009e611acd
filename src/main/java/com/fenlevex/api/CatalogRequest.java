/*
 * Fetches the catalog for a given week and, depending on the page type, builds either a block tree
 * under a root block or per-type tab rows from the CATALOG object. parse dispatches on pageType to
 * parseInfosPage or parseInfoPage, and both walk every layer key and every entry that carries a
 * non-empty LIST. parseInfoPage fills each category block through parseTypeCatalog or
 * fillBlockFromList and files tab rows into type1Items, type2Items or type3Items. Results are read
 * from public fields after parse, and the type lists are not cleared, so parsing again on the same
 * instance appends to them.
 */
package com.fenlevex.api;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CatalogRequest extends TypedApiRequest<String> {
    /**
     * Tab rows for categories whose catalog types include "1"; only parseInfoPage fills this list
     * and the two below.
     */
    public ArrayList<InfoPageTabItem> type1Items = new ArrayList<>();
    public ArrayList<InfoPageTabItem> type2Items = new ArrayList<>();
    public ArrayList<InfoPageTabItem> type3Items = new ArrayList<>();
    // the names the catalog screens read the same lists by
    public ArrayList<InfoPageTabItem> primaryEntries = type1Items, catalogCategories = type1Items;
    public ArrayList<InfoPageTabItem> secondaryEntries = type2Items, serviceCategories = type2Items;
    public ArrayList<InfoPageTabItem> extraEntries = type3Items, reservationCategories = type3Items;

    /**
     * Distinct type codes in first-seen order, recreated on each parseInfoPage call; it stays null
     * when the infosPage branch runs instead.
     */
    public ArrayList<String> categoryTypes;

    List<InfoBlock> infoBlocks = new ArrayList<>();
    public List<InfoBlock> blocks = infoBlocks;
    /**
     * catalog holds the CATALOG object of the last parsed response, and json is pointed at it at
     * the end of parse.
     */
    public JSONObject catalog, json;

    /**
     * In infosPage mode rootBlock receives the built subtree and is created there if null;
     * catalogRoot mirrors it after parse.
     */
    public InfoBlock rootBlock, catalogRoot;

    public String pageType;

    /**
     * week is sent as the FOR parameter; a pageType other than "infosPage" or "infoPage" makes
     * parse return the raw text without building anything.
     */
    public CatalogRequest(String week, String pageType, InfoBlock rootBlock) {
        this.rootBlock = rootBlock;
        this.pageType = pageType;

        url = "catalog";
        key = "com.fenlevex.api.." + url;
        params = ApiClient.commonParams();
        params.put("FOR", week);

    }

    @Override
    public String parse(Object data) {
        // The raw response text is returned whatever the page type, and stays empty when data is
        // null.
        String kek = "";

        if (data != null) {
            kek = data.toString();
            try {
                if ("infosPage".equals(pageType)) {
                    parseInfosPage(kek);
                }

                if ("infoPage".equals(pageType)) {
                    parseInfoPage(kek);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // These aliases are refreshed even when data is null or parsing failed, so they reflect
        // whatever state the fields already had.
        catalogRoot = rootBlock;
        json = catalog;

        return kek;
    }

    /**
     * Flattens every LIST item of every catalog entry into one child list of rootBlock, setting
     * each item's parent to rootBlock; the CATALOG object is published as App.config before the
     * walk starts.
     */
    private void parseInfosPage(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            catalog = jsonObj.getJSONObject("CATALOG");
            App.config = catalog;
            Iterator<String> layersKeys = catalog.keys();

            // Creating the root here lets callers pass null and read the built root back from
            // rootBlock or catalogRoot.
            if (rootBlock == null) {
                rootBlock = new InfoBlock();
            }
            List<InfoBlock> allSubitems = new ArrayList<>();

            while (layersKeys.hasNext()) {
                String nextLayerKey = layersKeys.next();
                JSONArray nextLayerItems = catalog.getJSONArray(nextLayerKey);

                for (int j = 0; j < nextLayerItems.length(); j++) {
                    nextLayerItems.getJSONObject(j).names();

                    Boolean hasList = nextLayerItems.getJSONObject(j).has("LIST");

                    if (hasList) {


                        // Errors are caught per entry, so one malformed entry is skipped while
                        // later entries and layers still parse.
                        try {
                            JSONArray infoBlockListJSON = nextLayerItems.getJSONObject(j).getJSONArray("LIST");

                            if (infoBlockListJSON.length() != 0) {


                                List<InfoBlock> subitems = new ArrayList<>();

                                for (int i = 0; i < infoBlockListJSON.length(); i++) //parsing info block
                                {
                                    JSONObject jsonObject = infoBlockListJSON.getJSONObject(i);


                                    InfoBlock infoBlock = InfoBlock.fromJson(jsonObject, null, true);


                                    // An entry-level price table is copied onto each of its items
                                    // and, below, onto the root, so the root ends up with the
                                    // table of the last entry that has one.
                                    if (nextLayerItems.getJSONObject(j).has("fTBL_PRICE")) {
                                        JSONArray priceTable = nextLayerItems.getJSONObject(j).getJSONArray("fTBL_PRICE");
                                        infoBlock.setTablePrice(priceTable);
                                    }

                                    infoBlock.setParentBlock(rootBlock);

                                    subitems.add(infoBlock);
                                }

                                if (nextLayerItems.getJSONObject(j).has("fTBL_PRICE")) {
                                    rootBlock.setTablePrice(nextLayerItems.getJSONObject(j).getJSONArray("fTBL_PRICE"));
                                }

                                allSubitems.addAll(subitems);
                                // A fresh copy of the running total is set after each entry, so
                                // after entries with 2 and 3 items the root holds all 5 in catalog
                                // order.
                                rootBlock.setSubItems(new ArrayList<>(allSubitems));

                                Log.d("mylog656", "API REQUEST CALOG INFOS subitemssize="+subitems.size()+" subitemss="+subitems);
                                Log.d("mylog656", "API REQUEST CALOG INFOS infoBlock="+rootBlock);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively hangs flat info blocks under catalog sections: a block goes under every catalog
     * item whose level code equals the block's section, then the walk descends into that item's
     * children so deeper sections are matched against the same flat list. Blocks with a null
     * section are never attached.
     */
    private void attachChildren(List<InfoBlock> catalogInfoBlocks, List<InfoBlock> infoBlocks) {
        for (InfoBlock catalogItem : catalogInfoBlocks) {
            for (InfoBlock infoBlockItem : infoBlocks) {
                if (infoBlockItem.section != null && infoBlockItem.section.equals(catalogItem.getLevelCode()))
                    catalogItem.addSubItem(infoBlockItem);
            }

            if (catalogItem.getSubItems().size() > 0)
                attachChildren(catalogItem.getSubItems(), infoBlocks);
        }
    }


    /**
     * Builds a category of catalog type 1: the "root" array of the SECTION object is parsed into a
     * section list (with the whole SECTION object also handed to the parser), LIST items are
     * attached to matching sections, and the section list becomes the category's children before
     * any directly attached items are added.
     */
    private InfoBlock parseTypeCatalog(InfoBlock oneCategoryInfoBlock, JSONObject layerObject) throws JSONException {
        List<InfoBlock> catlogInfoBlockList = null;
        List<InfoBlock> infoBlockList = new ArrayList<>();

        if (layerObject.has("SECTION")) {
            JSONObject sections = layerObject.getJSONObject("SECTION");
            JSONArray sectionArray = sections.getJSONArray("root");
            try {
                // If section parsing fails, catlogInfoBlockList stays null and the category
                // receives only the directly attached LIST items.
                catlogInfoBlockList = InfoBlockParser.parseBlocksInThreads(sectionArray, sections, "SECTION", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d("mylog654", "-----parseTypeCatalog1 --------=");
        Log.d("mylog654", " catlogInfoBlock =" + catlogInfoBlockList);
        AppUtils.logLongMessage("mylog654", layerObject.toString());

        infoBlockList = InfoBlock.parseList(layerObject, "LIST");

        Log.d("mylog654", " infoBlockList =" + infoBlockList);

        if (catlogInfoBlockList != null) {
            attachChildren(catlogInfoBlockList, infoBlockList);
            oneCategoryInfoBlock.setSubItems(catlogInfoBlockList);
        }

        if (oneCategoryInfoBlock != null && infoBlockList != null) {
            // Each item copies the category's high level, section tree flag and pack table before
            // the checks, so the sectionTree test reads the category's value: when it is 1 every
            // LIST item is added directly, otherwise only items with section "0" are.
            for (InfoBlock infoBlock : infoBlockList) {
                infoBlock.setHighLevel(oneCategoryInfoBlock.getHighLevel());
                infoBlock.sectionTree = oneCategoryInfoBlock.sectionTree;
                infoBlock.setTablePack(oneCategoryInfoBlock.getTablePack());
                if ("0".equals(infoBlock.section)) {
                    oneCategoryInfoBlock.addSubItem(infoBlock);
                }
                if (infoBlock.sectionTree == 1) {
                    oneCategoryInfoBlock.addSubItem(infoBlock);
                }
            }
        }

        return oneCategoryInfoBlock;
    }

    /**
     * Used for catalog types 2 and 3: the parsed LIST replaces the category's children outright,
     * each child taking the category's high level and pack table; a null category is returned
     * untouched.
     */
    private InfoBlock fillBlockFromList(InfoBlock oneCategoryInfoBlock, JSONObject layerObject) {
        List<InfoBlock> infoBlockList = new ArrayList<>();

        infoBlockList = InfoBlock.parseList(layerObject, "LIST");

        if (oneCategoryInfoBlock != null) {
            oneCategoryInfoBlock.setSubItems(infoBlockList);

            for (InfoBlock infoBlock : infoBlockList) {

                infoBlock.setHighLevel(oneCategoryInfoBlock.getHighLevel());
                infoBlock.setTablePack(oneCategoryInfoBlock.getTablePack());
            }
        }

        return oneCategoryInfoBlock;
    }


    /**
     * Builds tab rows per catalog type: each entry with a non-empty LIST becomes a category block,
     * is filled according to its last type code, and then gets one row in each type list it names.
     * A JSONException outside the per-entry guards ends the walk and reaches parse, keeping the
     * rows already added.
     */
    private void parseInfoPage(String data) throws JSONException {
        categoryTypes = new ArrayList<>();
        JSONTokener jsonTokener = new JSONTokener(data);
        JSONObject jsonObj = new JSONObject(jsonTokener);
        catalog = jsonObj.getJSONObject("CATALOG");

        Iterator<String> layersKeys = catalog.keys();
        while (layersKeys.hasNext()) {
            String nextLayerKey = layersKeys.next();
            JSONArray nextLayerItems = catalog.getJSONArray(nextLayerKey);

            for (int j = 0; j < nextLayerItems.length(); j++) {
                JSONObject layerObject = nextLayerItems.getJSONObject(j);

                layerObject.names();

                Boolean hasList = layerObject.has("LIST");
                JSONArray infoBlockListJSON = null;

                if (hasList) {
                    try {
                        infoBlockListJSON = layerObject.getJSONArray("LIST");
                        // Entries with an empty or unreadable LIST contribute neither a category
                        // nor a row.
                        if (infoBlockListJSON.length() == 0) {
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    InfoBlock menuitem = InfoBlock.fromJson(layerObject, null, false);
                    Log.d("mylog654", "  oneCategoryInfoBlock =" + menuitem);



                    if (infoBlockListJSON != null && menuitem != null) {
                        // the last listed catalog type decides how the block is filled
                        String parseType = "1";
                        // An empty type list keeps the default "1"; for types ["2","3"] the loop
                        // ends on "3", so fillBlockFromList runs.
                        for (int i = 0; i < menuitem.getTypeCatalog().size(); i++) {
                            parseType = menuitem.getTypeCatalog().get(i);
                        }

                        if ("1".equals(parseType)) {
                            try {
                                parseTypeCatalog(menuitem, layerObject);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else if ("2".equals(parseType)) {
                            fillBlockFromList(menuitem, layerObject);

                        } else if ("3".equals(parseType)) {
                            fillBlockFromList(menuitem, layerObject);
                        }

                    }


                    if (menuitem != null) {

                        // Rows are added for every listed type, so a category with types ["1","3"]
                        // appears in both type1Items and type3Items while categoryTypes records
                        // "1" and "3" once each; codes other than "1" to "3" are recorded but
                        // produce no row.
                        for (int i = 0; i < menuitem.getTypeCatalog().size(); i++) {

                            String typeCode = menuitem.getTypeCatalog().get(i);

                            if (!categoryTypes.contains(typeCode)) {
                                categoryTypes.add(typeCode);
                            }

                            switch (typeCode) {
                                case "1":
                                    InfoPageTabItem tabItemOne = InfoBlockParser.createRow(menuitem, 5);
                                    type1Items.add(tabItemOne);
                                    break;
                                case "2":
                                    InfoPageTabItem tabItemTwo = InfoBlockParser.createRow(menuitem, 5);
                                    type2Items.add(tabItemTwo);
                                    break;
                                case "3":
                                    InfoPageTabItem tabItemThree = InfoBlockParser.createRow(menuitem, 5);
                                    type3Items.add(tabItemThree);
                                    break;
                            }

                        }
                    }
                }


            }
        }
    }

}
