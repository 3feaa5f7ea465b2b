/*
 * Animator update listener that, on each frame, passes its view and the animator to
 * ViewPulse.applyScale, which copies the animated value into both scale axes.
 */
package view.animation.pulse;

import android.animation.ValueAnimator;
import android.view.View;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ScaleUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewPulse.applyScale(this.view, animation);
    }
}
