/*
 * Builds the drawer menu's entries and rebuilds them on demand. Static setters raise a reload flag
 * shared by all instances; b rebuilds when asked to show or when the flag is set; d clears the
 * flag, calls loadTabs and hands the entries to the adapter. loadTabs also stores the built list
 * and the chosen hotel's name in static fields, so other code reads the menu as last built.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.InfoBlockItem;
import com.fenlevex.data.infoblock.InfoBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu: the place list, the chosen hotel's menu blocks (with change badges),
 * settings and profile. A tap goes to the selection listener.
 */
public class CommandHolder extends MenuTabPageFragment {

    public static String command = "";
    public static List<InfoBlockItem> commands;
    public static String currentName = "";
    public static String defaultHotelName = "";

    /**
     * setReloadRequired and its four aliases only store the given value, so setEnabled(false) or
     * execute(false) also cancels a pending rebuild.
     */
    private static boolean reloadRequired;

    public static void setReloadRequired(boolean required) {
        reloadRequired = required;
    }

    public static void setNeedsRefresh(boolean required) {
        setReloadRequired(required);
    }

    public static void setNeedsUpdate(boolean required) {
        setReloadRequired(required);
    }

    public static void setEnabled(boolean required) {
        setReloadRequired(required);
    }

    public static void execute(boolean required) {
        setReloadRequired(required);
    }

    /** Sets the listener that gets the tapped entry. */
    public void a(ItemSelectListener listener) {
        setListener(listener);
    }

    /** Shows the menu, rebuilt when something asked for it. */
    public void b(boolean show) {
        if (show || reloadRequired) {
            d();
        }
    }

    /** Rebuilds the entries from the chosen hotel's blocks. */
    public void d() {
        // Cleared before loading, so a flag raised while loading survives for the next call to b.
        reloadRequired = false;
        tabs = loadTabs();
        adapter.setItems(tabs);
        refresh();
    }

    @Override
    public List<InfoBlockItem> loadTabs() {
        List<InfoBlockItem> items = new ArrayList<>();
        // Order: places first, then one entry per block with its index, then settings and profile.
        // A hotel with three blocks gives six entries; with no hotel or no blocks only the three
        // fixed entries remain, and currentName keeps its last value.
        items.add(new InfoBlockItem(-1, App.getLocalizedText(R.string.menu_places), 0));
        if (App.getDefaultHotel() != null && App.getDefaultHotel().getInfoBlocks() != null) {
            currentName = App.getDefaultHotel().getName();
            List<InfoBlock> blocks = App.getDefaultHotel().getInfoBlocks();
            for (int i = 0; i < blocks.size(); i++) {
                InfoBlockItem item = new InfoBlockItem(blocks.get(i), i);
                try {
                    new InfoBlockLoader(item).loadInfoBlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                items.add(item);
            }
        }
        items.add(new InfoBlockItem(-13, App.getLocalizedText(R.string.menu_settings), 0));
        items.add(new InfoBlockItem(-50, App.getLocalizedText(R.string.menu_profile), 0));
        commands = items;
        return items;
    }
}
