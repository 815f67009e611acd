/*
 * Serializable string pair; toCartItem stores a photo's big and preview URLs here.
 */
package com.fenlevex.data.infoblock;

import java.io.Serializable;

public class NameValue implements Serializable {
    public String name = "";
    public String value = "";

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

}
