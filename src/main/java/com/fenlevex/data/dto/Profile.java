package com.fenlevex.data.dto;

import com.fenlevex.common.Unobfuscatable;

import java.util.List;

/**
 * Wrapper for serialize/deserialize JSON data for profile (or sections).
 */
public class Profile implements Unobfuscatable {

    // user information
    public String NAME;
    public String LASTNAME;
    public String AVATAR;
    /**
     * Sections of the profile, each holding its own list of fields.
     */
    public List<Section> USER_DGM;

}
