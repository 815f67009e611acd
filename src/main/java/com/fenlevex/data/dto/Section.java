/*
 * Carries a named, ordered section of profile fields for JSON mapping.
 */
package com.fenlevex.data.dto;

import com.fenlevex.common.Unobfuscatable;

import java.util.List;

public class Section implements Unobfuscatable {

    public String NAME;
    public Integer ORDER;
    public List<ProfileField> FIELD;
}
