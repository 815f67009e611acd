package com.beldaza.multiimagechooser;

/**
 * IDs of integer resources. Read the value through Resources.getInteger, since the constant is the
 * ID, not the number.
 */
public final class Int {

    // aapt resource value: 0x7f0b0007
    public static final int default_circle_indicator_orientation = 0x7f0b0007;

    // aapt resource value: 0x7f0b0008
    public static final int default_title_indicator_footer_indicator_style = 0x7f0b0008;

    // aapt resource value: 0x7f0b0009
    public static final int default_title_indicator_line_position = 0x7f0b0009;

    // aapt resource value: 0x7f0b000a
    public static final int default_underline_indicator_fade_delay = 0x7f0b000a;

    // aapt resource value: 0x7f0b000b
    public static final int default_underline_indicator_fade_length = 0x7f0b000b;
}
