// Stand-in for markushi's RevealColorView: reveal(..) grows a circle of the color from (x, y) over the view (a circular
// reveal animation) and leaves the view that color; hide(..) shrinks it back and leaves the given color.
package at.markushi.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

public class RevealColorView extends FrameLayout {
    private final View inkView;

    public RevealColorView(Context context) {
        this(context, null);
    }

    public RevealColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inkView = new View(context);
        inkView.setVisibility(INVISIBLE);
        addView(inkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private float endRadius(int x, int y) {
        float w = Math.max(x, getWidth() - x);
        float h = Math.max(y, getHeight() - y);
        return (float) Math.sqrt(w * w + h * h);
    }

    public void reveal(int x, int y, final int color, int startRadius, long duration, final Animator.AnimatorListener listener) {
        inkView.setBackgroundColor(color);
        inkView.setVisibility(VISIBLE);
        Animator animator = ViewAnimationUtils.createCircularReveal(inkView, x, y, startRadius, endRadius(x, y));
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setBackgroundColor(color);
                inkView.setVisibility(INVISIBLE);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public void hide(int x, int y, final int color, int endRadius, long duration, final Animator.AnimatorListener listener) {
        inkView.setBackground(getBackground());
        inkView.setVisibility(VISIBLE);
        setBackgroundColor(color);
        Animator animator = ViewAnimationUtils.createCircularReveal(inkView, x, y, endRadius(x, y), endRadius);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                inkView.setVisibility(INVISIBLE);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
