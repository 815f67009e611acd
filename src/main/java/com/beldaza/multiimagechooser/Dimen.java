package com.beldaza.multiimagechooser;

/**
 * IDs of dimension resources, all under 0x7f08. Resolve them with getDimension or
 * getDimensionPixelSize before use, since the raw int is an ID, not a size in pixels or dp. For
 * example, 0x7f080051 passed as a width would give a huge view.
 */
public final class Dimen {

    // aapt resource value: 0x7f080001
    public static final int activity_horizontal_margin = 0x7f080001;

    // aapt resource value: 0x7f080002
    public static final int activity_vertical_margin = 0x7f080002;

    // aapt resource value: 0x7f080124
    public static final int default_circle_indicator_radius = 0x7f080124;

    // aapt resource value: 0x7f080125
    public static final int default_circle_indicator_stroke_width = 0x7f080125;

    // aapt resource value: 0x7f080126
    public static final int default_line_indicator_gap_width = 0x7f080126;

    // aapt resource value: 0x7f080127
    public static final int default_line_indicator_line_width = 0x7f080127;

    // aapt resource value: 0x7f080128
    public static final int default_line_indicator_stroke_width = 0x7f080128;

    // aapt resource value: 0x7f080129
    public static final int default_title_indicator_clip_padding = 0x7f080129;

    // aapt resource value: 0x7f08012a
    public static final int default_title_indicator_footer_indicator_height = 0x7f08012a;

    // aapt resource value: 0x7f08012b
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f08012b;

    // aapt resource value: 0x7f08012c
    public static final int default_title_indicator_footer_line_height = 0x7f08012c;

    // aapt resource value: 0x7f08012d
    public static final int default_title_indicator_footer_padding = 0x7f08012d;

    // aapt resource value: 0x7f08012e
    public static final int default_title_indicator_text_size = 0x7f08012e;

    // aapt resource value: 0x7f08012f
    public static final int default_title_indicator_title_padding = 0x7f08012f;

    // aapt resource value: 0x7f080130
    public static final int default_title_indicator_top_padding = 0x7f080130;

    // aapt resource value: 0x7f080051
    public static final int image_thumbnail_size = 0x7f080051;

    // aapt resource value: 0x7f080052
    public static final int image_thumbnail_spacing = 0x7f080052;
}
