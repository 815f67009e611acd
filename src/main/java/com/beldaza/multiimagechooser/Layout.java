package com.beldaza.multiimagechooser;

/**
 * Layout resource IDs for LayoutInflater.inflate or setContentView. The view IDs those layouts
 * contain are listed in Id.
 */
public final class Layout {

    // aapt resource value: 0x7f03008a
    public static final int fragment_folders = 0x7f03008a;

    // aapt resource value: 0x7f0300f9
    public static final int fragment_root = 0x7f0300f9;

    // aapt resource value: 0x7f0300fa
    public static final int fragment_root2 = 0x7f0300fa;

    // aapt resource value: 0x7f03010e
    public static final int gallery = 0x7f03010e;

    // aapt resource value: 0x7f03010f
    public static final int gallery_detail = 0x7f03010f;

    // aapt resource value: 0x7f030110
    public static final int gallery_detail_item = 0x7f030110;

    // aapt resource value: 0x7f030111
    public static final int gallery_item = 0x7f030111;

    // aapt resource value: 0x7f030146
    public static final int list_item_selected_thumbnail = 0x7f030146;
}
