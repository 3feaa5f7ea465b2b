/*
 * Receives window insets for the content view and hands them to applyInsetsPadding, which pads the
 * view and consumes them.
 */
package app.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class EdgeToEdgeInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return EdgeToEdgeHelper.applyInsetsPadding(view, insets);
    }
}
