// Stand-in for markushi's RevealColorView: reveal(..) grows a circle of the color from (x, y) until it covers the
// view and leaves the view that color; hide(..) puts the given color underneath and shrinks the old color's circle
// back to (x, y). Like the library, the circle is a child view scaled with a ViewPropertyAnimator.
package at.markushi.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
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
        addView(inkView, new LayoutParams(0, 0));
    }

    private int coverRadius(int x, int y) {
        float w = Math.max(x, getWidth() - x);
        float h = Math.max(y, getHeight() - y);
        return Math.max(1, (int) Math.ceil(Math.sqrt(w * w + h * h)));
    }

    private void placeCircle(int x, int y, int radius, int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        inkView.setBackground(circle);
        LayoutParams params = new LayoutParams(radius * 2, radius * 2);
        inkView.setLayoutParams(params);
        inkView.setTranslationX(x - radius);
        inkView.setTranslationY(y - radius);
        inkView.setPivotX(radius);
        inkView.setPivotY(radius);
        inkView.setVisibility(VISIBLE);
    }

    public void reveal(int x, int y, final int color, int startRadius, long duration, final Animator.AnimatorListener listener) {
        inkView.animate().cancel();
        int radius = coverRadius(x, y);
        placeCircle(x, y, radius, color);
        float startScale = Math.min(1f, startRadius / (float) radius);
        inkView.setScaleX(startScale);
        inkView.setScaleY(startScale);
        inkView.animate().scaleX(1f).scaleY(1f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setBackgroundColor(color);
                inkView.setVisibility(INVISIBLE);
                if (listener != null) listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) listener.onAnimationCancel(animation);
            }
        }).start();
    }

    public void hide(int x, int y, final int color, int endRadius, long duration, final Animator.AnimatorListener listener) {
        inkView.animate().cancel();
        int radius = coverRadius(x, y);
        Drawable background = getBackground();
        int oldColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : color;
        placeCircle(x, y, radius, oldColor);
        setBackgroundColor(color);
        inkView.setScaleX(1f);
        inkView.setScaleY(1f);
        float endScale = Math.min(1f, endRadius / (float) radius);
        inkView.animate().scaleX(endScale).scaleY(endScale).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                inkView.setVisibility(INVISIBLE);
                if (listener != null) listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) listener.onAnimationCancel(animation);
            }
        }).start();
    }
}
