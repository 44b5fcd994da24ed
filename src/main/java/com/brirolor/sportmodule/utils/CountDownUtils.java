/*
 * The 3-2-1 count-down before a sport starts: the text view shows 3, 2 and 1 for a second each,
 * each number shrinking in and fading a little. The callbacks tell when the count starts, when
 * the next number comes up (repeat) and when it has run out (end).
 */
package com.brirolor.sportmodule.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.TextView;

public class CountDownUtils {
    private static final int COUNT_FROM = 3;

    public static void startAnimation(TextView textView, AnimationState state) {
        final int[] number = {COUNT_FROM};
        textView.setText(String.valueOf(number[0]));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(COUNT_FROM - 1);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            float scale = 1.6f - 0.6f * fraction;
            textView.setScaleX(scale);
            textView.setScaleY(scale);
            textView.setAlpha(1f - 0.5f * fraction);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                state.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                number[0]--;
                textView.setText(String.valueOf(number[0]));
                state.repeat();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                state.end();
            }
        });
        animator.start();
    }

    public interface AnimationState {
        void start();

        void end();

        void repeat();
    }
}
