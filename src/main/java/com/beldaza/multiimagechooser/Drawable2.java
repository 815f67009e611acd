package com.beldaza.multiimagechooser;

/**
 * IDs of drawable resources, all under 0x7f02. Load them through setImageResource,
 * ContextCompat.getDrawable or similar, because the int is only a key into the resource table.
 * Entries may be bitmaps, shapes or selectors, and any of them can be used where a Drawable is
 * expected.
 */
public final class Drawable2 {

    // aapt resource value: 0x7f02012a
    public static final int common_selector = 0x7f02012a;

    // aapt resource value: 0x7f02014a
    public static final int custom_tab_indicator_divider = 0x7f02014a;

    // aapt resource value: 0x7f0204f3
    public static final int gallery_photo_selected = 0x7f0204f3;

    // aapt resource value: 0x7f020520
    public static final int ic_checked = 0x7f020520;

    // aapt resource value: 0x7f02053d
    public static final int ic_launcher = 0x7f02053d;

    // aapt resource value: 0x7f02068f
    public static final int pg_no_media = 0x7f02068f;

    // aapt resource value: 0x7f020690
    public static final int pg_selected = 0x7f020690;

    // aapt resource value: 0x7f020691
    public static final int pg_selected_up = 0x7f020691;

    // aapt resource value: 0x7f020692
    public static final int pg_shape_round_background = 0x7f020692;

    // aapt resource value: 0x7f020693
    public static final int pg_xml_selected = 0x7f020693;

    // aapt resource value: 0x7f02074a
    public static final int vpi__tab_indicator = 0x7f02074a;

    // aapt resource value: 0x7f02074b
    public static final int vpi__tab_selected_focused_holo = 0x7f02074b;

    // aapt resource value: 0x7f02074c
    public static final int vpi__tab_selected_holo = 0x7f02074c;

    // aapt resource value: 0x7f02074d
    public static final int vpi__tab_selected_pressed_holo = 0x7f02074d;

    // aapt resource value: 0x7f02074e
    public static final int vpi__tab_unselected_focused_holo = 0x7f02074e;

    // aapt resource value: 0x7f02074f
    public static final int vpi__tab_unselected_holo = 0x7f02074f;

    // aapt resource value: 0x7f020750
    public static final int vpi__tab_unselected_pressed_holo = 0x7f020750;

    // aapt resource value: 0x7f0204bd
    public static final int empty_photo = 0x7f0204bd;

    // aapt resource value: 0x7f02053c
    public static final int ic_gallery_video_overlay = 0x7f02053c;

    // aapt resource value: 0x7f020695
    public static final int photo_border = 0x7f020695;
}
