package com.beldaza.multiimagechooser;

/**
 * Attribute resource IDs; every value shares the 0x7f01 high half, the app package byte followed
 * by one type byte. The Styleable arrays repeat these numbers as literals rather than referencing
 * these fields, so changing a value here without the matching Styleable entry makes
 * obtainStyledAttributes read the wrong attribute. Declaration order here does not matter, because
 * lookups go by name.
 */
public final class Attr {

    // aapt resource value: 0x7f010000
    public static final int centered = 0x7f010000;

    // aapt resource value: 0x7f010217
    public static final int clipPadding = 0x7f010217;

    // aapt resource value: 0x7f010242
    public static final int fadeDelay = 0x7f010242;

    // aapt resource value: 0x7f010243
    public static final int fadeLength = 0x7f010243;

    // aapt resource value: 0x7f010241
    public static final int fades = 0x7f010241;

    // aapt resource value: 0x7f010218
    public static final int footerColor = 0x7f010218;

    // aapt resource value: 0x7f01021b
    public static final int footerIndicatorHeight = 0x7f01021b;

    // aapt resource value: 0x7f01021a
    public static final int footerIndicatorStyle = 0x7f01021a;

    // aapt resource value: 0x7f01021c
    public static final int footerIndicatorUnderlinePadding = 0x7f01021c;

    // aapt resource value: 0x7f010219
    public static final int footerLineHeight = 0x7f010219;

    // aapt resource value: 0x7f01021d
    public static final int footerPadding = 0x7f01021d;

    // aapt resource value: 0x7f01021e
    public static final int linePosition = 0x7f01021e;

    // aapt resource value: 0x7f01021f
    public static final int selectedBold = 0x7f01021f;

    // aapt resource value: 0x7f010004
    public static final int selectedColor = 0x7f010004;

    // aapt resource value: 0x7f010005
    public static final int strokeWidth = 0x7f010005;

    // aapt resource value: 0x7f010220
    public static final int titlePadding = 0x7f010220;

    // aapt resource value: 0x7f010221
    public static final int topPadding = 0x7f010221;

    // aapt resource value: 0x7f010007
    public static final int unselectedColor = 0x7f010007;

    // aapt resource value: 0x7f010249
    public static final int vpiCirclePageIndicatorStyle = 0x7f010249;

    // aapt resource value: 0x7f01024a
    public static final int vpiIconPageIndicatorStyle = 0x7f01024a;

    // aapt resource value: 0x7f01024b
    public static final int vpiLinePageIndicatorStyle = 0x7f01024b;

    // aapt resource value: 0x7f01024d
    public static final int vpiTabPageIndicatorStyle = 0x7f01024d;

    // aapt resource value: 0x7f01024c
    public static final int vpiTitlePageIndicatorStyle = 0x7f01024c;

    // aapt resource value: 0x7f01024e
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f01024e;

    // aapt resource value: 0x7f01014b
    public static final int gapWidth = 0x7f01014b;

    // aapt resource value: 0x7f01014a
    public static final int lineWidth = 0x7f01014a;

    // aapt resource value: 0x7f0100f8
    public static final int matchHeightToWidth = 0x7f0100f8;

    // aapt resource value: 0x7f0100f9
    public static final int matchWidthToHeight = 0x7f0100f9;
}
