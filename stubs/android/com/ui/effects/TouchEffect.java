// Stand-in for a touch-feedback effect library (com.ui.effects): while the view is pressed it is covered with the
// color at the given alpha (rounded by cornerRadius); create() attaches the effect. on(view) starts the builder.
package com.ui.effects;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

public class TouchEffect {
    private final View view;
    private int color = Color.BLACK;
    private float alpha = 0.2f;
    private boolean overlay;
    private int cornerRadius;
    private int duration;
    private boolean hover;
    private boolean delayClick;

    private TouchEffect(View view) {
        this.view = view;
    }

    public static TouchEffect on(View view) {
        return new TouchEffect(view);
    }

    public TouchEffect color(int color) {
        this.color = color;
        return this;
    }

    public TouchEffect alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public TouchEffect overlay(boolean overlay) {
        this.overlay = overlay;
        return this;
    }

    public TouchEffect cornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public TouchEffect duration(int duration) {
        this.duration = duration;
        return this;
    }

    public TouchEffect hover(boolean hover) {
        this.hover = hover;
        return this;
    }

    public TouchEffect delayClick(boolean delayClick) {
        this.delayClick = delayClick;
        return this;
    }

    public void create() {
        final GradientDrawable cover = new GradientDrawable();
        cover.setColor(Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
        cover.setCornerRadius(cornerRadius * view.getResources().getDisplayMetrics().density);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (hover) {
                            v.setForeground(cover);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setForeground(null);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
