package com.beldaza.multiimagechooser;

/**
 * View and item IDs, all under 0x7f0e. findViewById returns null when the inflated layout does not
 * declare the given ID, so a lookup with the wrong Id constant fails only at run time. Two layouts
 * may reuse one ID, and lookups then need the correct parent view.
 */
public final class Id {

    // aapt resource value: 0x7f0e003c
    public static final int bottom = 0x7f0e003c;

    // aapt resource value: 0x7f0e04ac
    public static final int button_bar = 0x7f0e04ac;

    // aapt resource value: 0x7f0e04a8
    public static final int linearLayout = 0x7f0e04a8;

    // aapt resource value: 0x7f0e04a9
    public static final int selected_photos_container_frame = 0x7f0e04a9;

    // aapt resource value: 0x7f0e04b0
    public static final int photo_container = 0x7f0e04b0;

    // aapt resource value: 0x7f0e0026
    public static final int none = 0x7f0e0026;

    // aapt resource value: 0x7f0e0045
    public static final int top = 0x7f0e0045;

    // aapt resource value: 0x7f0e007b
    public static final int underline = 0x7f0e007b;

    // aapt resource value: 0x7f0e007a
    public static final int triangle = 0x7f0e007a;

    // aapt resource value: 0x7f0e04a7
    public static final int indicator = 0x7f0e04a7;

    // aapt resource value: 0x7f0e04ad
    public static final int action_btn_cancel = 0x7f0e04ad;

    // aapt resource value: 0x7f0e0453
    public static final int fragment_container = 0x7f0e0453;

    // aapt resource value: 0x7f0e0454
    public static final int fragment_container2 = 0x7f0e0454;

    // aapt resource value: 0x7f0e04af
    public static final int gridView = 0x7f0e04af;

    // aapt resource value: 0x7f0e04ab
    public static final int selected_photos_empty = 0x7f0e04ab;

    // aapt resource value: 0x7f0e04aa
    public static final int selected_photos_container = 0x7f0e04aa;

    // aapt resource value: 0x7f0e04ae
    public static final int action_btn_done = 0x7f0e04ae;

    // aapt resource value: 0x7f0e04b1
    public static final int imageView_photo = 0x7f0e04b1;

    // aapt resource value: 0x7f0e04b2
    public static final int photo_frame = 0x7f0e04b2;

    // aapt resource value: 0x7f0e04b3
    public static final int imageView_selected = 0x7f0e04b3;

    // aapt resource value: 0x7f0e04b4
    public static final int list_imageview = 0x7f0e04b4;

    // aapt resource value: 0x7f0e04b5
    public static final int list_textview1 = 0x7f0e04b5;

    // aapt resource value: 0x7f0e04b6
    public static final int list_textview2 = 0x7f0e04b6;

    // aapt resource value: 0x7f0e029d
    public static final int listview = 0x7f0e029d;

    // aapt resource value: 0x7f0e02d6
    public static final int pager = 0x7f0e02d6;

    // aapt resource value: 0x7f0e029e
    public static final int progressWheel = 0x7f0e029e;

    // aapt resource value: 0x7f0e0588
    public static final int selected_photo = 0x7f0e0588;
}
