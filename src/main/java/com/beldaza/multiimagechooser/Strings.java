package com.beldaza.multiimagechooser;

/**
 * String resource IDs. Resolve the text through getString or setText(int), since the int is only
 * the ID.
 */
public final class Strings {

    // aapt resource value: 0x7f0600e6
    public static final int app_name = 0x7f0600e6;

    // aapt resource value: 0x7f060097
    public static final int cancel = 0x7f060097;

    // aapt resource value: 0x7f060182
    public static final int done = 0x7f060182;

    // aapt resource value: 0x7f0603a4
    public static final int selected_photos_empty = 0x7f0603a4;

    // aapt resource value: 0x7f0604bd
    public static final int title_images = 0x7f0604bd;

    // aapt resource value: 0x7f0604be
    public static final int title_video = 0x7f0604be;
}
