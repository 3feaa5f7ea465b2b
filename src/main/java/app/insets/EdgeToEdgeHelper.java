package app.insets;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.rating.ThemeManager;

import o0.c1_2;
import o0.g3_2;
import o0.i2_2;
import o0.u1_2;

public class EdgeToEdgeHelper {
    /**
     * Pads the view on all four sides by the sizes taken from the insets, so content stays clear
     * of the bars.
     */
    public static i2_2 applyInsetsPadding(View view, i2_2 insets) {
        e0.b_2 bars = insets.f(i2_2.p_2.d());
        int left = bars.a;
        int top = bars.b;
        int right = bars.c;
        int bottom = bars.d;
        view.setPadding(left, top, right, bottom);
        return i2_2.b;
    }

    /**
     * Does nothing when no controller is returned for the view.
     */
    private static void setLightSystemBars(View view, boolean z) {
        g3_2 controller = c1_2.J(view);
        if (controller != null) {
            controller.d(z);
            controller.c(z);
        }
    }

    public static void enableEdgeToEdge(Activity activity) {
        // Below API 30 the window is left unchanged, with no padding listener.
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        // Light system bar appearance unless the dark theme is selected
        applyEdgeToEdge(activity, !new ThemeManager(activity).getThemeName().equals("dark"));
    }

    private static void applyEdgeToEdge(Activity activity, boolean showLightSystemBars) {
        Window window = activity.getWindow();
        u1_2.a(window);
        View decorView = window.getDecorView();
        View content = decorView.findViewById(android.R.id.content);
        setLightSystemBars(content, showLightSystemBars);
        c1_2.A0(content, new EdgeToEdgeInsetsListener());
    }
}
