package com.fenlevex.common;

import java.util.Random;

/** The Material Design palette by shade ("300", "400", "500"): a random colour of the shade is handed out for avatars. */
public class MaterialColors {

	/**
	 * One generator shared by all calls, so the same caller can get a different colour each time.
	 */
	private static final Random random = new Random();

	// red, pink, purple, deep purple, indigo, blue, light blue, cyan, teal, green, light green, lime, yellow, amber, orange, deep orange, brown, grey, blue grey
	private static final int[] SHADE_300 = { 0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6, 0xff4fc3f7,
			0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffdce775, 0xfffff176, 0xffffd54f, 0xffffb74d, 0xffff8a65,
			0xffa1887f, 0xffe0e0e0, 0xff90a4ae };
	/**
	 * All three arrays keep the 19 hues in the order of the comment above; a new hue goes into
	 * each at the same index.
	 */
	private static final int[] SHADE_400 = { 0xffef5350, 0xffec407a, 0xffab47bc, 0xff7e57c2, 0xff5c6bc0, 0xff42a5f5, 0xff29b6f6,
			0xff26c6da, 0xff26a69a, 0xff66bb6a, 0xff9ccc65, 0xffd4e157, 0xffffee58, 0xffffca28, 0xffffa726, 0xffff7043,
			0xff8d6e63, 0xffbdbdbd, 0xff78909c };
	private static final int[] SHADE_500 = { 0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5, 0xff2196f3, 0xff03a9f4,
			0xff00bcd4, 0xff009688, 0xff4caf50, 0xff8bc34a, 0xffcddc39, 0xffffeb3b, 0xffffc107, 0xffff9800, 0xffff5722,
			0xff795548, 0xff9e9e9e, 0xff607d8b };

	/** A random palette colour of the given shade (400 when the shade is unknown). */
	public static int byShade(String shade) {
		int[] colors;
		// The constant is compared first, so a null shade throws nothing and falls to 400.
		if ("300".equals(shade)) {
			colors = SHADE_300;
		} else if ("500".equals(shade)) {
			colors = SHADE_500;
		} else {
			colors = SHADE_400;
		}
		return colors[random.nextInt(colors.length)];
	}
}
