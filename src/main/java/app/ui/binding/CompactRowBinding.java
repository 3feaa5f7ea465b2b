/*
 * Binds a compact-row view, whose root is a ConstraintLayout, to two images and three texts found
 * by ID. It offers neither getRoot nor inflate, so callers inflate the layout elsewhere and pass
 * its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.res.LayoutIds;
import app.viewbinding.ViewBindingHelper;

public final class CompactRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private CompactRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.badge = badge;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static CompactRowBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order icon, title, badge, subtitle, value. The first null lookup
    // leaves id at that view and ends the block, so a missing rowBadge is reported even when
    // rowSubtitle is also missing.
    missingId: {
      id = LayoutIds.rowIcon;
      ImageView icon = (ImageView) ViewBindingHelper.findChildView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = LayoutIds.rowTitle;
      TextView title = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = LayoutIds.rowBadge;
      ImageView badge = (ImageView) ViewBindingHelper.findChildView(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = LayoutIds.rowSubtitle;
      TextView subtitle = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = LayoutIds.rowValue;
      TextView value = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The constructor takes badge first and icon second, which differs from the lookup order;
      // the cast throws a ClassCastException if the root is not a ConstraintLayout.
      return new CompactRowBinding((ConstraintLayout) rootView, badge, icon, subtitle, title,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
