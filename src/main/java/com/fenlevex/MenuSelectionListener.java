/*
 * Passed to the menu fragment in BaseActivity.onCreate; the model id of each selected item is
 * stored in globalMenuIndex before MenuNavigator opens it.
 */
package com.fenlevex;

import com.fenlevex.data.InfoBlockItem;
import com.fenlevex.fragments.menu.ItemSelectListener;
import com.fenlevex.fragments.menu.MenuNavigator;

class MenuSelectionListener implements ItemSelectListener {

    final BaseActivity activity;

    MenuSelectionListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(InfoBlockItem _menuItem) {
        activity.globalMenuIndex = _menuItem.getModelId();
        MenuNavigator.openMenuItem(_menuItem);
    }


}
