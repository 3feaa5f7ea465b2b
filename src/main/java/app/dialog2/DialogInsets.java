/*
 * Reads four dialog inset dimensions from a theme style into a pixel Rect, placing start and end
 * by layout direction. It also wraps a dialog background in an InsetDrawable that uses that Rect.
 * The builder in this package resolves the Rect once per builder and applies it to each dialog it
 * builds.
 */
package app.dialog2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.internal.r_2;

import q6.d_2;
import q6.l_2;

public class DialogInsets {
	public static Rect resolveInsets(@NonNull Context context, int themeAttr, int themeStyle) {
		TypedArray attributes = r_2.i(context, null, l_2.w3,
				themeAttr, themeStyle);
		// Each inset takes the style's value if set, else the matching resource dimension.
		int insetStart =
				attributes.getDimensionPixelSize(
						l_2.z3,
						context
								.getResources()
								.getDimensionPixelSize(d_2.c0));
		int insetTop =
				attributes.getDimensionPixelSize(
						l_2.A3,
						context
								.getResources()
								.getDimensionPixelSize(d_2.d0));
		int insetEnd =
				attributes.getDimensionPixelSize(
						l_2.y3,
						context
								.getResources()
								.getDimensionPixelSize(d_2.b0));
		int insetBottom =
				attributes.getDimensionPixelSize(
						l_2.x3,
						context
								.getResources()
								.getDimensionPixelSize(d_2.a0));
		// All four reads come first; the array must not be used after recycling.
		attributes.recycle();
		// Start and end insets swap sides for right-to-left layouts.
		boolean isRTL =
				context.getResources().getConfiguration().getLayoutDirection()
						== View.LAYOUT_DIRECTION_RTL;
		// Example: start 24 and end 16 give left 24, right 16, or in RTL give left 16, right 24.
		int left = isRTL ? insetEnd : insetStart;
		int right = isRTL ? insetStart : insetEnd;
		return new Rect(left, insetTop, right, insetBottom);
	}

	public static InsetDrawable createInsetDrawable(Drawable dialogBackground, Rect insets) {
		return new InsetDrawable(dialogBackground,
				insets.left, insets.top, insets.right, insets.bottom);
	}
}
