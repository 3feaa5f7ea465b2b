/*
 * Binds an already inflated compact-card view, whose root must be a MaterialCardView, to its icon
 * and label children. There is no inflate method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import app.ui.res.LayoutIds;
import app.viewbinding.ViewBindingHelper;

public final class CardCompactBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private CardCompactBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCompactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first miss. If compactIcon is found but compactLabel is
    // not, id still holds compactLabel when the block is left, so the exception names that view.
    missingId: {
      id = LayoutIds.compactIcon;
      ImageView icon = (ImageView) ViewBindingHelper.findChildView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = LayoutIds.compactLabel;
      TextView label = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if the card is not a MaterialCardView.
      return new CardCompactBinding((MaterialCardView) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
