package com.beldaza.multiimagechooser;

/**
 * IDs of colour resources, all under 0x7f0d. The int is a resource ID, not an ARGB colour. Passing
 * it straight to Paint.setColor or setTextColor paints whatever colour those bits happen to
 * encode, so resolve it first through Resources or ContextCompat.getColor. A selector resource
 * needs getColorStateList instead.
 */
public final class Color2 {

    // aapt resource value: 0x7f0d0017
    public static final int blue_bright = 0x7f0d0017;

    // aapt resource value: 0x7f0d0085
    public static final int default_circle_indicator_fill_color = 0x7f0d0085;

    // aapt resource value: 0x7f0d0086
    public static final int default_circle_indicator_page_color = 0x7f0d0086;

    // aapt resource value: 0x7f0d0087
    public static final int default_circle_indicator_stroke_color = 0x7f0d0087;

    // aapt resource value: 0x7f0d008c
    public static final int default_line_indicator_selected_color = 0x7f0d008c;

    // aapt resource value: 0x7f0d008d
    public static final int default_line_indicator_unselected_color = 0x7f0d008d;

    // aapt resource value: 0x7f0d0092
    public static final int default_title_indicator_footer_color = 0x7f0d0092;

    // aapt resource value: 0x7f0d0093
    public static final int default_title_indicator_selected_color = 0x7f0d0093;

    // aapt resource value: 0x7f0d0094
    public static final int default_title_indicator_text_color = 0x7f0d0094;

    // aapt resource value: 0x7f0d0095
    public static final int default_underline_indicator_selected_color = 0x7f0d0095;

    // aapt resource value: 0x7f0d00ed
    public static final int photo_border_stroke_color = 0x7f0d00ed;

    // aapt resource value: 0x7f0d0132
    public static final int vpi__background_holo_dark = 0x7f0d0132;

    // aapt resource value: 0x7f0d0133
    public static final int vpi__background_holo_light = 0x7f0d0133;

    // aapt resource value: 0x7f0d0134
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0d0134;

    // aapt resource value: 0x7f0d0135
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0d0135;

    // aapt resource value: 0x7f0d0136
    public static final int vpi__bright_foreground_holo_dark = 0x7f0d0136;

    // aapt resource value: 0x7f0d0137
    public static final int vpi__bright_foreground_holo_light = 0x7f0d0137;

    // aapt resource value: 0x7f0d0138
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0d0138;

    // aapt resource value: 0x7f0d0139
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0d0139;

    // aapt resource value: 0x7f0d016f
    public static final int vpi__dark_theme = 0x7f0d016f;

    // aapt resource value: 0x7f0d0170
    public static final int vpi__light_theme = 0x7f0d0170;
}
