/*
 * A TextView that draws a 2-pixel line across its middle, over the text, in the
 * catalog_price_without_sale_decline color. It serves as a strike-through.
 */
package com.fenlevex.common.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlevex.R;

public class HFStrikeTextView extends TextView {

    public HFStrikeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

	public HFStrikeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HFStrikeTextView(final Context context) {
		super(context);
	}
	
	Paint p = new Paint();

	@Override
	protected void onDraw(final Canvas c) {
		p.setColor(getResources().getColor(R.color.catalog_price_without_sale_decline));
		p.setStyle(Paint.Style.FILL);
		p.setStrikeThruText(true);
		p.setStrokeWidth(2);
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		super.onDraw(c);
		// This is drawn after super.onDraw, so the line lies over the text. y is half the measured
		// height plus one, e.g. 41 for a height of 80, spanning the full width.
		c.drawLine(0, (getMeasuredHeight() / 2) + 1, getMeasuredWidth(), (getMeasuredHeight() / 2) + 1, p);
	}
	
}
