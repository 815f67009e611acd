/*
 * Carries one profile field for JSON mapping, with option lists in VALUE and LS_VALUE and the
 * user's current value in USER_VALUE.
 */
package com.fenlevex.data.dto;

import com.fenlevex.common.Unobfuscatable;

import java.util.List;

public class ProfileField implements Unobfuscatable {

    public String FIELD;
    public String NAME;
    public Integer ORDER;
    public String PRINT_NAME;
    public String FOR_CHECK_IN;
    public String TYPE;
    public String JOIN_CLASS;
    public String MULTIPLE;
    public List<Option> VALUE;
    public List<Option> LS_VALUE;
    public String USER_VALUE;

    /**
     * Sets only FIELD, NAME and USER_VALUE; every other member stays null.
     */
    public ProfileField(String field, String name, String userValue) {
        this.FIELD = field;
        this.NAME = name;
        this.USER_VALUE = userValue;
    }

    public ProfileField() {
    }
}
