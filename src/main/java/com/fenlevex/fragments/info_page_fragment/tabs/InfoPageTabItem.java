/*
 * Holds one entry for an info page tab: identity, caption, image path, level, type, group and
 * position, a main info block, an optional list of further blocks and an attached cart item.
 * Values arrive through either constructor or the setters and are read back through getters,
 * public fields or toString; as it is Serializable, any non-null block or cart item it holds must
 * be serializable too.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.data.infoblock.InfoBlock;

import java.io.Serializable;
import java.util.List;

public class InfoPageTabItem implements Serializable {
    public int position;
    DataCartItem cartItem;
    public InfoBlock mainInfoBlock;
    public String itemId;
    public String caption;
    public String imagePath;
    public String level;
    public int type;
    private List<InfoBlock> infoBlocks;
    public int group;
    public String getItemId() {
        return itemId;
    }

    public String getCaption() {
        return caption;
    }

    public List<InfoBlock> getInfoBlocks() {
        return infoBlocks;
    }

    public DataCartItem getCartItem() {
        return cartItem;
    }

    @Override
    public String toString() {

        return "id=" + itemId +
                " capton=" + caption +
                " img_path=" + imagePath +
                "lvl=" + level +
                " type=" + type +
                " infoBlockList=" + infoBlocks +
                " mainifoblock=" + mainInfoBlock;
    }

    public void setCartItem(DataCartItem cartItem) {
        this.cartItem = cartItem;

    }

    /**
     * Placeholder form: itemId is fixed to "1" and caption and imagePath are empty, while level,
     * mainInfoBlock, infoBlocks and cartItem stay null.
     */
    public InfoPageTabItem(int type, int group) {
        this.itemId = "1";
        this.caption = "";
        this.imagePath = "";
        this.type = type;
        this.group = group;
    }

    /**
     * Leaves group at 0 and infoBlocks null until setInfoBlocks is called.
     */
    public InfoPageTabItem(String itemId, String caption, String imagePath, String level, int type, InfoBlock mainInfoBlock) {
        this.itemId = itemId;
        this.caption = caption;
        this.imagePath = imagePath;
        this.level = level;
        this.type = type;
        this.mainInfoBlock = mainInfoBlock;
    }

    public void setInfoBlocks(List<InfoBlock> infoBlocks) {
        this.infoBlocks = infoBlocks;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public InfoBlock getMainInfoBlock() {
        return mainInfoBlock;
    }
}
