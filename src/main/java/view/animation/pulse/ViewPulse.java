package view.animation.pulse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.WeakHashMap;

public final class ViewPulse {
    /**
     * Views with a running pulse. Weak keys let a discarded view be collected without an explicit
     * remove.
     */
    private static final WeakHashMap<View, ValueAnimator> animatingViews = new WeakHashMap<>();

    public static final void applyScale(View view, ValueAnimator animator) {
        float scale = (Float) animator.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    static WeakHashMap getAnimatingViews() {
        return animatingViews;
    }

    // Pulses until the view leaves its window when insistTimes is -1, otherwise insistTimes times
    // (up and back down each); 0 starts no pulse
    public static void pulse(View view, int insistTimes) {
        // A view that is already pulsing is left alone, so repeated calls never stack animators on
        // it.
        if (view != null && insistTimes != 0 && !animatingViews.containsKey(view)) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f, 1.12f});
            animator.setDuration(700);
            // Each repeat plays from 1.12 back to 1.0.
            animator.setRepeatMode(ValueAnimator.REVERSE);
            // Each pulse takes two runs. For example, insistTimes 3 gives a repeat count of 5: six
            // runs, three up and three down.
            animator.setRepeatCount(insistTimes == -1 ? ValueAnimator.INFINITE : (insistTimes*2)-1);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ScaleUpdateListener(view));
            animator.start();
            animatingViews.put(view, animator);
            // Finite pulses clear their entry and reset the scale when they end. An endless pulse
            // is cancelled and cleared when its view leaves the window, so it holds no closed screen.
            if (insistTimes != -1) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewPulse.getAnimatingViews().remove(view);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                });
            } else {
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        ViewPulse.getAnimatingViews().remove(v);
                        animator.cancel();
                    }
                });
            }
        }
    }
}
