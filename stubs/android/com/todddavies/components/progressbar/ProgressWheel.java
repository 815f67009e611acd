// Stand-in for Todd Davies' ProgressWheel: a spinning arc. b() = spin, a() = stopSpinning.
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library wheel, this stub ignores XML attributes and draws a fixed gray 8px arc with
 * no rim or text.
 */
public class ProgressWheel extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean spinning;
    private int progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.GRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(8f);
    }

    public void b() {
        spinning = true;
        postInvalidate();
    }

    public void a() {
        spinning = false;
        progress = 0;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spinning) {
            return;
        }
        float inset = barPaint.getStrokeWidth();
        RectF bounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, progress - 90, 60, false, barPaint);
        progress = (progress + 10) % 360;
        postInvalidateDelayed(16);
    }
}
