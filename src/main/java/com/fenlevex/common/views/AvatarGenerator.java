/*
 * Draws text centred on a size-by-size ARGB bitmap filled with a circle or square of the
 * background colour. createLetterAvatar does all the drawing; the other four static methods are
 * aliases that always ask for the round shape.
 */
package com.fenlevex.common.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Letter avatars: the text (usually initials) centred on a filled circle or square of the given colour. */
public class AvatarGenerator {

	public static Bitmap createLetterAvatar(String text, int backgroundColor, int textColor, int size, boolean round) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
		background.setColor(backgroundColor);
		if (round) {
			canvas.drawCircle(size / 2f, size / 2f, size / 2f, background);
		} else {
			canvas.drawRect(0, 0, size, size, background);
		}

		// Null or empty text leaves just the filled shape.
		if (text != null && text.length() > 0) {
			// The whole string is drawn, only uppercased; it is not cut to initials here.
			String letters = text.toUpperCase();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(textColor);
			paint.setTextAlign(Paint.Align.CENTER);
			// Text size is half the side for one character and 0.4 of it for more, e.g. size 100
			// gives 50 px for "A" and 40 px for "AB".
			paint.setTextSize(size * (letters.length() > 1 ? 0.4f : 0.5f));
			Rect bounds = new Rect();
			paint.getTextBounds(letters, 0, letters.length(), bounds);
			// drawText places the baseline, so adding half the measured text height lowers the
			// glyph box to sit about the vertical centre.
			canvas.drawText(letters, size / 2f, size / 2f + bounds.height() / 2f, paint);
		}
		return bitmap;
	}

	public static Bitmap createAvatar(String text, int backgroundColor, int textColor, int size) {
		return createLetterAvatar(text, backgroundColor, textColor, size, true);
	}

	public static Bitmap createAvatarBitmap(String text, int backgroundColor, int textColor, int size) {
		return createLetterAvatar(text, backgroundColor, textColor, size, true);
	}

	public static Bitmap createBitmap(String text, int backgroundColor, int textColor, int size) {
		return createLetterAvatar(text, backgroundColor, textColor, size, true);
	}

	public static Bitmap generate(String text, int backgroundColor, int textColor, int size) {
		return createLetterAvatar(text, backgroundColor, textColor, size, true);
	}
}
