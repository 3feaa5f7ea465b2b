/*
 * Lets an activity draw behind the system bars on API 30 and above, then pads the content view
 * back out of them. enableEdgeToEdge picks the bar appearance from the theme, turns off decor
 * fitting, and installs a listener whose only work is applyInsetsPadding.
 */
package app.insets;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.rating.ThemeManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class EdgeToEdgeHelper {
    /**
     * Sets the view's padding to the system bar insets, replacing any padding it had: insets of 24
     * top and 48 bottom give padding (0, 24, 0, 48). Returning CONSUMED stops the insets from
     * reaching child views.
     */
    public static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        int left = bars.left;
        int top = bars.top;
        int right = bars.right;
        int bottom = bars.bottom;
        view.setPadding(left, top, right, bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    private static void setLightSystemBars(View view, boolean light) {
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
        if (controller != null) {
            controller.setAppearanceLightStatusBars(light);
            controller.setAppearanceLightNavigationBars(light);
        }
    }

    public static void enableEdgeToEdge(Activity activity) {
        // Below API 30 the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        // Light system bar appearance unless the dark theme is selected
        applyEdgeToEdge(activity, !new ThemeManager(activity).getThemeName().equals("dark"));
    }

    private static void applyEdgeToEdge(Activity activity, boolean showLightSystemBars) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        View decorView = window.getDecorView();
        View content = decorView.findViewById(android.R.id.content);
        setLightSystemBars(content, showLightSystemBars);
        ViewCompat.setOnApplyWindowInsetsListener(content, new EdgeToEdgeInsetsListener());
    }
}
