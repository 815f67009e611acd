package com.beldaza.multiimagechooser;

/**
 * Attribute ID arrays for obtainStyledAttributes, each followed by index constants into that array
 * and into the returned TypedArray. Each array is kept in ascending order, as
 * obtainStyledAttributes expects. This places framework 0x0101 attributes before app 0x7f01 ones,
 * and it is why the index constants are not in declaration order.
 */
public final class Styleable {

    /**
     * Index 0 is matchHeightToWidth (0x7f0100f8) and index 1 is matchWidthToHeight (0x7f0100f9).
     */
    public static final int[] CustomView = new int[] {
            0x7f0100f8, 0x7f0100f9
    };

    // aapt resource value: 0x0
    public static final int CustomView_matchHeightToWidth = 0x0;

    // aapt resource value: 0x1
    public static final int CustomView_matchWidthToHeight = 0x1;

    /**
     * For example, LinePageIndicator_gapWidth is 6, and element 6 is 0x7f01014b, which is
     * Attr.gapWidth. Adding an attribute in the middle shifts every later index.
     */
    public static final int[] LinePageIndicator = new int[] {
            0x10100d4, 0x7f010000, 0x7f010004, 0x7f010005, 0x7f010007,
            0x7f01014a, 0x7f01014b
    };

    // aapt resource value: 0x0
    public static final int LinePageIndicator_android_background = 0x0;

    // aapt resource value: 0x1
    public static final int LinePageIndicator_centered = 0x1;

    // aapt resource value: 0x6
    public static final int LinePageIndicator_gapWidth = 0x6;

    // aapt resource value: 0x5
    public static final int LinePageIndicator_lineWidth = 0x5;

    // aapt resource value: 0x2
    public static final int LinePageIndicator_selectedColor = 0x2;

    // aapt resource value: 0x3
    public static final int LinePageIndicator_strokeWidth = 0x3;

    // aapt resource value: 0x4
    public static final int LinePageIndicator_unselectedColor = 0x4;

    /**
     * The first three entries are framework attributes, so the app attributes start at index 3.
     * For example, TitlePageIndicator_topPadding is 0xe (14), and element 14 is 0x7f010221, which
     * is Attr.topPadding.
     */
    public static final int[] TitlePageIndicator = new int[] {
            0x1010095, 0x1010098, 0x10100d4, 0x7f010004, 0x7f010217,
            0x7f010218, 0x7f010219, 0x7f01021a, 0x7f01021b, 0x7f01021c,
            0x7f01021d, 0x7f01021e, 0x7f01021f, 0x7f010220, 0x7f010221
    };

    // aapt resource value: 0x2
    public static final int TitlePageIndicator_android_background = 0x2;

    // aapt resource value: 0x1
    public static final int TitlePageIndicator_android_textColor = 0x1;

    // aapt resource value: 0x0
    public static final int TitlePageIndicator_android_textSize = 0x0;

    // aapt resource value: 0x4
    public static final int TitlePageIndicator_clipPadding = 0x4;

    // aapt resource value: 0x5
    public static final int TitlePageIndicator_footerColor = 0x5;

    // aapt resource value: 0x8
    public static final int TitlePageIndicator_footerIndicatorHeight = 0x8;

    // aapt resource value: 0x7
    public static final int TitlePageIndicator_footerIndicatorStyle = 0x7;

    // aapt resource value: 0x9
    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 0x9;

    // aapt resource value: 0x6
    public static final int TitlePageIndicator_footerLineHeight = 0x6;

    // aapt resource value: 0xa
    public static final int TitlePageIndicator_footerPadding = 0xa;

    // aapt resource value: 0xb
    public static final int TitlePageIndicator_linePosition = 0xb;

    // aapt resource value: 0xc
    public static final int TitlePageIndicator_selectedBold = 0xc;

    // aapt resource value: 0x3
    public static final int TitlePageIndicator_selectedColor = 0x3;

    // aapt resource value: 0xd
    public static final int TitlePageIndicator_titlePadding = 0xd;

    // aapt resource value: 0xe
    public static final int TitlePageIndicator_topPadding = 0xe;

    /**
     * selectedColor (0x7f010004) sits at index 1 here but at 2 in LinePageIndicator and 3 in
     * TitlePageIndicator. Always use the index constant that belongs to the array passed in.
     */
    public static final int[] UnderlinePageIndicator = new int[] {
            0x10100d4, 0x7f010004, 0x7f010241, 0x7f010242, 0x7f010243
    };

    // aapt resource value: 0x0
    public static final int UnderlinePageIndicator_android_background = 0x0;

    // aapt resource value: 0x3
    public static final int UnderlinePageIndicator_fadeDelay = 0x3;

    // aapt resource value: 0x4
    public static final int UnderlinePageIndicator_fadeLength = 0x4;

    // aapt resource value: 0x2
    public static final int UnderlinePageIndicator_fades = 0x2;

    // aapt resource value: 0x1
    public static final int UnderlinePageIndicator_selectedColor = 0x1;

    /**
     * Theme-level style attributes, 0x7f010249 through 0x7f01024e. The Tab and Title entries swap
     * order relative to their IDs, so their indices are 4 and 3.
     */
    public static final int[] ViewPagerIndicator = new int[] {
            0x7f010249, 0x7f01024a, 0x7f01024b, 0x7f01024c, 0x7f01024d,
            0x7f01024e
    };

    // aapt resource value: 0x0
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0x0;

    // aapt resource value: 0x1
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0x1;

    // aapt resource value: 0x2
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 0x2;

    // aapt resource value: 0x4
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x4;

    // aapt resource value: 0x3
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x3;

    // aapt resource value: 0x5
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0x5;
}
