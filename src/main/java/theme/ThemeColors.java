/*
 * Theme-aware color helpers that resolve theme attributes through ThemeAttrResolver, then turn the
 * resolved values into color ints or color state lists. Alpha scaling and blending are delegated
 * to ColorMath.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import colorutil.ColorMath;
import themeutil.ThemeAttrResolver;

public class ThemeColors {
    public static int withAlpha(int color, int alpha) {
        // Scales the existing alpha rather than replacing it. For example, color alpha 200 with
        // alpha 128 gives 200*128/255 = 100 after integer division.
        return ColorMath.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int getAttrColorOrDefault(Context context, int attrResId, int defaultColor) {
        // An attribute that does not resolve yields null, and then the default is returned.
        Integer resolved = resolveAttrColor(context, attrResId);
        return resolved != null ? resolved.intValue() : defaultColor;
    }

    public static int getNamedColor(Context context, int colorResId, String fallbackHex) {
        return resolveTypedColor(context, ThemeAttrResolver.resolveOrThrow(context, colorResId, fallbackHex));
    }

    public static int getViewAttrColor(View view, int attrResId) {
        return resolveTypedColor(view.getContext(), ThemeAttrResolver.resolveOrThrowForView(view, attrResId));
    }

    public static int getViewAttrColorOrDefault(View view, int attrResId, int defaultColor) {
        return getAttrColorOrDefault(view.getContext(), attrResId, defaultColor);
    }

    public static Integer resolveAttrColor(Context context, int attrResId) {
        TypedValue typedValue = ThemeAttrResolver.resolve(context, attrResId);
        if (typedValue != null) {
            return resolveTypedColor(context, typedValue);
        }
        return null;
    }

    public static ColorStateList getAttrColorStateList(Context context, int attrResId) {
        TypedValue typedValue = ThemeAttrResolver.resolve(context, attrResId);
        if (typedValue == null) {
            return null;
        }
        // A resource reference is loaded as a full state list; otherwise a nonzero raw value
        // becomes a single-color list. A raw value of 0 is treated as absent and returns null.
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColorStateList(context, typedValue.resourceId);
        }
        if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data);
        }
        return null;
    }

    public static boolean isLightColor(int color) {
        // The value 0 is never light, and luminance must be strictly above 0.5.
        return color != 0 && ColorMath.calculateLuminance(color) > 0.5d;
    }

    public static int compositeColors(int background, int foreground) {
        // ColorMath takes the foreground first, hence the swapped argument order.
        return ColorMath.compositeColors(foreground, background);
    }

    public static int blendColors(int baseColor, int overlayColor, float alpha) {
        // Scales the overlay's own alpha by the float. For example, alpha 0.5 on an opaque overlay
        // gives round(127.5) = 128 before compositing over the base.
        return compositeColors(baseColor, ColorMath.setAlphaComponent(overlayColor, Math.round(alpha * Color.alpha(overlayColor))));
    }

    public static int blendViewAttrColors(View view, int baseAttrResId, int overlayAttrResId, float alpha) {
        return blendColors(getViewAttrColor(view, baseAttrResId), getViewAttrColor(view, overlayAttrResId), alpha);
    }

    private static int resolveTypedColor(Context context, TypedValue typedValue) {
        // A nonzero resourceId means the attribute points at a color resource; otherwise data
        // already holds the color int.
        return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
    }
}
