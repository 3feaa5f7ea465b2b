/*
 * Binds the detail-card view tree, rooted at a MaterialCardView, to seven child views found by ID.
 * bind checks the IDs one by one and throws a NullPointerException naming the first one it cannot
 * find; the IDs after it are not checked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.ui.res.LayoutIds;
import app.viewbinding.ViewBindingHelper;

public final class CardDetailBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView value;

  /**
   * Holds the view found under cardSubtitle, which the constructor receives as caption.
   */
  @NonNull
  public final TextView subscriptionStatusTrialActive;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Holds the view found under cardValue, which the constructor receives as badge.
   */
  @NonNull
  public final TextView subscriptionStatusTrialExpired;

  @NonNull
  public final LinearLayout footer;

  /**
   * The parameter order differs from the lookup order in bind, so a new view must be added both to
   * the lookups and at the matching constructor position.
   */
  private CardDetailBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout container,
      @NonNull TextView value, @NonNull TextView caption, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull TextView badge, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.container = container;
    this.value = value;
    this.subscriptionStatusTrialActive = caption;
    this.icon = icon;
    this.label = label;
    this.subscriptionStatusTrialExpired = badge;
    this.footer = footer;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    int id;
    // Example: with detailIcon and detailLabel present but detailValue absent, the third check
    // breaks out with id equal to detailValue, and cardBody and the IDs after it are never looked
    // up.
    missingId: {
      id = LayoutIds.detailIcon;
      ImageView icon = (ImageView) ViewBindingHelper.findChildView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = LayoutIds.detailLabel;
      TextView label = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = LayoutIds.detailValue;
      TextView value = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = LayoutIds.cardBody;
      // cardBody must be a ConstraintLayout here, while CardSummaryBinding casts the same ID to
      // LinearLayout, so each layout file needs the type its own binding expects.
      ConstraintLayout container = (ConstraintLayout) ViewBindingHelper.findChildView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = LayoutIds.cardSubtitle;
      TextView caption = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = LayoutIds.cardValue;
      TextView badge = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = LayoutIds.detailFooter;
      LinearLayout footer = (LinearLayout) ViewBindingHelper.findChildView(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new CardDetailBinding((MaterialCardView) rootView, container, value, caption, icon,
          label, badge, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
