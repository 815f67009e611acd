package com.fenlevex.common;

public class ColorUtils {

	/** A random Material palette colour of the given shade, e.g. "400". */
	public static int getMaterialColor(String shade) {
		// A null or unknown shade gives a colour of the 400 shade.
		return MaterialColors.byShade(shade);
	}
}
