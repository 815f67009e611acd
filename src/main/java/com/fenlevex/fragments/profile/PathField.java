/*
 * Image path and field name carried to the crop page as a handler message object.
 */
package com.fenlevex.fragments.profile;

public class PathField {
    public String path;
    public String field;

}
