/*
 * Carries one price row for display: header, quantity, name, description, details, price, extra
 * text, the source info block, its cart group and a key. CartGroup.buildPriceDetails fills it.
 */
package com.fenlevex.data.order;

import com.fenlevex.data.infoblock.InfoBlock2;

import java.io.Serializable;

public class PriceDetails implements Serializable {
    private CartGroup group;
    public String header;
    /**
     * Boxed, so it stays null until setQuantity is called.
     */
    public Integer quantity;
    public String name;
    public String description;
    public String details;
    public String price;
    public String extra;
    public InfoBlock2 source;
    private String key;

    public String getKey() {
        return key;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setPrice(String price) {
        // A null price is stored as an empty string, so price read after this call is not null.
        this.price = price==null?"":price;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSource(InfoBlock2 source) {
        this.source = source;
    }

    public void setGroup(CartGroup group) {
        this.group = group;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
