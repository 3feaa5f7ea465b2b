package app.insets;

import android.view.View;

import o0.i0_2;
import o0.i2_2;

/**
 * Sends every insets change for the view to EdgeToEdgeHelper.applyInsetsPadding.
 */
public final class EdgeToEdgeInsetsListener implements i0_2 {
    @Override
    public final i2_2 a(View view, i2_2 insets) {
        return EdgeToEdgeHelper.applyInsetsPadding(view, insets);
    }
}
