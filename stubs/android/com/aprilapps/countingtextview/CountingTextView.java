// Stand-in for aprilapps' CountingTextView: a TextView that counts up from 0 to the set value over the animation
// duration, writing each step through the ValueFormatter.
package com.aprilapps.countingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountingTextView extends TextView {
    public interface ValueFormatter {
        String a(float value);
    }

    private long animationDuration = 1000;
    private ValueFormatter formatter = new ValueFormatter() {
        @Override
        public String a(float value) {
            return String.valueOf((int) value);
        }
    };

    public CountingTextView(Context context) {
        super(context);
    }

    public CountingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValue(int value) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(formatter.a((Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
