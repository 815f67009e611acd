/*
 * A TypefaceSpan that, when text is measured or drawn, puts its own typeface and size on the
 * paint. Where the paint's previous typeface had bold or italic that the new one lacks, it fakes
 * them: bold through fake-bold text and italic through a skew. A null typeface or a size of zero
 * or less leaves that part of the paint as it is.
 */
package com.fenlevex.common.utils.ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class HFTypefaceSpan extends TypefaceSpan{

	private Typeface typeface;
	private float textSize;

	@Override
	public void updateDrawState(TextPaint drawState) {
		applyToPaint(drawState);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		applyToPaint(paint);
	}

	private void applyToPaint(Paint paint) {
		if (this.typeface != null) {
			Typeface oldTf = paint.getTypeface();
			int oldStyle = oldTf == null ? 0 : oldTf.getStyle();
			// This keeps the style bits the old face had that the new one lacks. For example, old
			// BOLD_ITALIC (3) over a regular face (0) gives 3, so both fake bold and the -0.25
			// skew are applied.
			int fakeStyle = oldStyle & ~typeface.getStyle();

			if ((fakeStyle & Typeface.BOLD) != 0) {
				paint.setFakeBoldText(true);
			}
			if ((fakeStyle & Typeface.ITALIC) != 0) {
				paint.setTextSkewX(-0.25f);
			}

			paint.setTypeface(typeface);
		}

		// Zero or a negative size leaves the paint's text size unchanged.
		if (this.textSize > 0) {
			paint.setTextSize(this.textSize);
		}
	}

	/**
	 * This passes a null family to TypefaceSpan. Measuring and drawing go through applyToPaint
	 * rather than a family name.
	 */
	protected HFTypefaceSpan() {
		super((String) null);
	}

}
