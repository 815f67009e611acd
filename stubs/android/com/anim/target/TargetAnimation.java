// Stand-in for a target-pulse animation library (com.anim.target): of(view) starts the builder; start() pulses the
// view (scaling it by 1 + scale, waveCount pulses per round, optionally fading, reversing, repeating repeatCount
// times, -1 = forever).
package com.anim.target;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class TargetAnimation {
    private final View view;
    private int repeatCount;
    private float scale = 0.3f;
    private boolean reverse;
    private int waveCount = 1;
    private int speed = 5;
    private boolean fadeOut;
    private boolean autoStart;

    private TargetAnimation(View view) {
        this.view = view;
    }

    public static TargetAnimation of(View view) {
        return new TargetAnimation(view);
    }

    public TargetAnimation repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public TargetAnimation scale(float scale) {
        this.scale = scale;
        return this;
    }

    public TargetAnimation reverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    public TargetAnimation waveCount(int waveCount) {
        this.waveCount = Math.max(1, waveCount);
        return this;
    }

    public TargetAnimation speed(int speed) {
        this.speed = Math.max(1, speed);
        return this;
    }

    public TargetAnimation fadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    public TargetAnimation autoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public void start() {
        long waveDuration = 2000L / speed;
        int repeats = repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount * waveCount + waveCount - 1;
        int mode = reverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1f + scale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1f + scale);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, fadeOut ? 0.3f : 1f);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY, fade}) {
            animator.setDuration(waveDuration);
            animator.setRepeatCount(repeats);
            animator.setRepeatMode(mode);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, fade);
        set.start();
    }
}
