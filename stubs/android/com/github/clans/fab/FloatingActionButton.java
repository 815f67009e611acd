// Stand-in for Clans' FloatingActionButton: an image button with a label (its content description), shown beside
// its image as the library's menu shows it.
package com.github.clans.fab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingActionButton(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_START);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_START);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_START);
    }

    public void setLabelText(String text) {
        // Replaces the content description, which Clans' setLabelText leaves alone; this text is
        // also what onDraw paints beside the image.
        setContentDescription(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null && getDrawable() != null) {
            labelPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            float x = getPaddingLeft() + getDrawable().getIntrinsicWidth() + 8 * getResources().getDisplayMetrics().density;
            canvas.drawText(getContentDescription().toString(), x, (getHeight() - labelPaint.ascent() - labelPaint.descent()) / 2, labelPaint);
        }
    }
}
