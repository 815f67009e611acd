package com.beldaza.multiimagechooser;

/**
 * IDs of boolean resources. Read the flag through Resources.getBoolean, since the int is an ID,
 * not true or false.
 */
public final class Bool {

    // aapt resource value: 0x7f0a0007
    public static final int default_circle_indicator_centered = 0x7f0a0007;

    // aapt resource value: 0x7f0a0008
    public static final int default_circle_indicator_snap = 0x7f0a0008;

    // aapt resource value: 0x7f0a0009
    public static final int default_line_indicator_centered = 0x7f0a0009;

    // aapt resource value: 0x7f0a000a
    public static final int default_title_indicator_selected_bold = 0x7f0a000a;

    // aapt resource value: 0x7f0a000b
    public static final int default_underline_indicator_fades = 0x7f0a000b;
}
