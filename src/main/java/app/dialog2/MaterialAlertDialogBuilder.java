/*
 * Extends the AppCompat alert dialog builder so each dialog it builds gets a themed background
 * inside resolved insets. The constructor wraps the caller's context in a themed context and
 * resolves insets through DialogInsets. It also prepares a background from a color in the style,
 * adding a corner radius on API 28 and up. a() then puts that background, inset, on the new
 * dialog's window and adds a touch listener. The remaining overrides call a superclass setter and
 * cast the result back, so chained calls keep this type.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import g7.g_2;

import o0.c1_2;

import q6.k_2;
import q6.l_2;

import app.dialog2.a_2;

public class MaterialAlertDialogBuilder extends
    AlertDialog.Builder {
    /**
     * Attribute and default style shared by the themed context, the inset lookup, the color read
     * and the background, so all of them come from one style.
     */
    private static final int defaultThemeAttr = q6.b_2.a;
    private static final int defaultThemeStyle = k_2.b;
    /**
     * Theme attribute whose value, when present, is used as the theme id wrapped around the themed
     * context.
     */
    private static final int themeOverlayAttr = q6.b_2.C;

    /**
     * Resolved once in the constructor and reused by every a() call, for both the background and
     * the touch listener.
     */
    private final Rect insets;
    private Drawable background;

    /**
     * An overlay id of 0 lets the theme attribute decide the dialog theme.
     */
    public MaterialAlertDialogBuilder(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * The overlay id is read from the caller's context before that variable is replaced, so the
     * lookup sees the caller's theme; an id of 0 returns the themed context unwrapped.
     */
    @NonNull private static Context createThemedContext(@NonNull Context context) {
        int themeOverlayId = resolveThemeOverlay(context);
        context = i7.a_2.c(context, null, defaultThemeAttr, defaultThemeStyle);
        return themeOverlayId == 0 ? context : new ContextThemeWrapper(context, themeOverlayId);
    }

    /**
     * Yields the attribute's data, or 0 when the lookup finds nothing.
     */
    private static int resolveThemeOverlay(@NonNull Context context) {
        TypedValue value = d7.b_2.a(context, themeOverlayAttr);
        return value == null ? 0 : value.data;
    }

    private static int resolveOverlayOrDefault(@NonNull Context context, int overlayThemeResId) {
        return overlayThemeResId == 0 ? resolveThemeOverlay(context) : overlayThemeResId;
    }

    /**
     * The helpers are static because nothing may run before super(); both take the caller's
     * original context.
     */
    public MaterialAlertDialogBuilder(@NonNull Context context, int overlayThemeResId) {
        super(createThemedContext(context), resolveOverlayOrDefault(context, overlayThemeResId));
        // From here on, reads use the builder's own context, not the caller's.
        Context baseContext = getContext();

        Resources.Theme theme = baseContext.getTheme();
        insets = DialogInsets.resolveInsets(baseContext, defaultThemeAttr, defaultThemeStyle);
        int defaultMaterialRes =
            x6.a_2.c(
                baseContext, q6.b_2.s, getClass().getCanonicalName());
        TypedArray a =
            baseContext.obtainStyledAttributes(
                null, l_2.w3, defaultThemeAttr, defaultThemeStyle);
        // Falls back to the value resolved above when the style sets no color.
        int matchAlertElevation = a.getColor(l_2.B3, defaultMaterialRes);
        a.recycle();

        g_2 materialShapeDrawable =
            new g_2(baseContext, null, defaultThemeAttr, defaultThemeStyle);
        materialShapeDrawable.Q(baseContext);
        materialShapeDrawable.b0(ColorStateList.valueOf(matchAlertElevation));

        // dialogCornerRadius exists only from API 28, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypedValue dialogCornerRadiusValue = new TypedValue();
            theme.resolveAttribute(
                android.R.attr.dialogCornerRadius, dialogCornerRadiusValue, true);
            float dialogCornerRadius =
                dialogCornerRadiusValue.getDimension(getContext().getResources().getDisplayMetrics());
            // Only a dimension-typed, non-negative value is applied; otherwise the radius is left
            // as it was.
            if (dialogCornerRadiusValue.type == TypedValue.TYPE_DIMENSION
                && dialogCornerRadius >= 0) {
                materialShapeDrawable.Y(dialogCornerRadius);
            }
        }
        background = materialShapeDrawable;
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder setIcon(@Nullable Drawable icon) {
        // The cast assumes the superclass setter returns this same builder.
        return (MaterialAlertDialogBuilder) super.setIcon(icon);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder h(int iconId) {
        return (MaterialAlertDialogBuilder) super.h(iconId);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder i(@Nullable CharSequence message) {
        return (MaterialAlertDialogBuilder) super.i(message);
    }

    @NonNull
    public MaterialAlertDialogBuilder D(
            int textId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.j(textId, listener);
    }

    @NonNull
    public MaterialAlertDialogBuilder E(
            int textId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.k(textId, listener);
    }

    @NonNull
    public MaterialAlertDialogBuilder F(
            @Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.l(text, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder setOnKeyListener(@Nullable DialogInterface.OnKeyListener onKeyListener) {
        return (MaterialAlertDialogBuilder) super.setOnKeyListener(onKeyListener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder n(
            int itemsId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.n(itemsId, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder setSingleChoiceItems(
            ListAdapter adapter,
            int checkedItem,
            @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.setSingleChoiceItems(adapter, checkedItem, listener);
    }

    @NonNull
    public MaterialAlertDialogBuilder J(int titleId) {
        return (MaterialAlertDialogBuilder) super.p(titleId);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder q(@Nullable CharSequence title) {
        return (MaterialAlertDialogBuilder) super.q(title);
    }

    @NonNull
    public MaterialAlertDialogBuilder L(@Nullable View view) {
        return (MaterialAlertDialogBuilder) super.r(view);
    }

    @NonNull
    @Override
    public AlertDialog a() {
        // The window is available only once super.a() has created the dialog, so the background is
        // set here, on each call.
        AlertDialog dialog = super.a();
        Window window = dialog.getWindow();
        View dialogView = window.getDecorView();

        Drawable dialogBackground = background;
        // Only a g_2 background gets c1_2.u of the decor view; any other drawable is used as it
        // is.
        if (dialogBackground instanceof g_2) {
            ((g_2) dialogBackground)
                .a0(c1_2.u(dialogView));
        }

        // The inset wrapper leaves the inset band without background.
        window.setBackgroundDrawable(DialogInsets.createInsetDrawable(dialogBackground, insets));
        // The listener gets the dialog and the same insets as the background.
        dialogView.setOnTouchListener(new a_2(dialog, insets));

        return dialog;
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder setAdapter(
            ListAdapter adapter, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.setAdapter(adapter, listener);
    }

    @NonNull
    public MaterialAlertDialogBuilder x(boolean cancelable) {
        return (MaterialAlertDialogBuilder) super.d(cancelable);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder e(@Nullable View view) {
        return (MaterialAlertDialogBuilder) super.e(view);
    }

    @NonNull
    public MaterialAlertDialogBuilder z(int messageId) {
        return (MaterialAlertDialogBuilder) super.f(messageId);
    }
}
