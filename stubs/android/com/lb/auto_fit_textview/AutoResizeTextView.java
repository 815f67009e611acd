// Stand-in for AndroidViews' AutoResizeTextView: a TextView that shrinks its text size (down to 8sp) until the text
// fits its width in at most its max lines.
package com.lb.auto_fit_textview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Unlike the library view, this stub judges fit by width and line count only, not height, and its
 * ceiling stays the size read in the constructor, so a later setTextSize is undone on the next
 * layout.
 */
public class AutoResizeTextView extends TextView {
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    private void fitText(int width) {
        if (width <= 0 || getText() == null) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        int maxLines = getMaxLines() > 0 ? getMaxLines() : Integer.MAX_VALUE;
        float size = maxTextSize;
        TextPaint paint = new TextPaint(getPaint());
        while (size > minSize) {
            paint.setTextSize(size);
            StaticLayout layout = StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            if (layout.getLineCount() <= maxLines) {
                break;
            }
            size -= 1f;
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
