/*
 * Binds the summary-card view tree, a MaterialCardView root, to six children. Three use its own
 * IDs, summaryIcon, summaryTitle and summaryTopRow, and three use the shared IDs cardBody,
 * cardSubtitle and cardValue. There is no inflate method, so callers supply an inflated view, such
 * as the one SectionLayoutBinding finds under sectionHeader.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import app.ui.res.LayoutIds;
import app.viewbinding.ViewBindingHelper;

public final class CardSummaryBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from the cardBody ID, not from an ID of its own.
   */
  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final LinearLayout topRow;

  /**
   * Holds the cardSubtitle view, which the constructor receives as subtitle.
   */
  @NonNull
  public final TextView subscriptionStatusTrialActive;

  @NonNull
  public final TextView title;

  /**
   * Holds the cardValue view, which the constructor receives as value.
   */
  @NonNull
  public final TextView subscriptionStatusTrialExpired;

  private CardSummaryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
      @NonNull LinearLayout bottomRow, @NonNull LinearLayout topRow, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.icon = icon;
    this.bottomRow = bottomRow;
    this.topRow = topRow;
    this.subscriptionStatusTrialActive = subtitle;
    this.title = title;
    this.subscriptionStatusTrialExpired = value;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each check in this block breaks out on a null lookup, so id names the first missing view;
    // for example, a missing summaryTopRow stops the block before cardBody is looked up.
    missingId: {
      id = LayoutIds.summaryIcon;
      ImageView icon = (ImageView) ViewBindingHelper.findChildView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = LayoutIds.summaryTitle;
      TextView title = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = LayoutIds.summaryTopRow;
      LinearLayout topRow = (LinearLayout) ViewBindingHelper.findChildView(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = LayoutIds.cardBody;
      // The same cardBody ID is cast to LinearLayout here and to ConstraintLayout in
      // CardDetailBinding, so each layout must define it with the matching class.
      LinearLayout bottomRow = (LinearLayout) ViewBindingHelper.findChildView(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = LayoutIds.cardSubtitle;
      TextView subtitle = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = LayoutIds.cardValue;
      TextView value = (TextView) ViewBindingHelper.findChildView(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new CardSummaryBinding((MaterialCardView) rootView, icon, bottomRow, topRow, subtitle,
          title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
