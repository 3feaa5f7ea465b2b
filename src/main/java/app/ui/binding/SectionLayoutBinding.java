/*
 * Binds a section layout made of three nested cards: a summary card under sectionHeader, a compact
 * card under sectionDetail and a detail card under sectionFooter. Each child is found by ID and
 * bound at once with its own binding class. As a result, a view missing inside one card throws
 * from that card's bind before the later sections are looked up. inflate creates the tree and then
 * calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.res.LayoutIds;
import app.ui.res.LayoutResIds;
import app.viewbinding.ViewBindingHelper;

public final class SectionLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Section names and card types pair up as header with summary, detail with compact, and footer
   * with detail.
   */
  @NonNull
  public final CardSummaryBinding headerSection;

  @NonNull
  public final CardCompactBinding detailSection;

  @NonNull
  public final CardDetailBinding footerSection;

  private SectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CardSummaryBinding headerSection, @NonNull CardCompactBinding detailSection,
      @NonNull CardDetailBinding footerSection) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.detailSection = detailSection;
    this.footerSection = footerSection;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.sectionLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if sectionHeader and sectionDetail exist but sectionFooter does not, both earlier
    // cards are fully bound, and then the break leaves id at sectionFooter for the message.
    missingId: {
      id = LayoutIds.sectionHeader;
      View headerSection = ViewBindingHelper.findChildView(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      CardSummaryBinding binding_headerSection = CardSummaryBinding.bind(headerSection);

      id = LayoutIds.sectionDetail;
      View detailSection = ViewBindingHelper.findChildView(rootView, id);
      if (detailSection == null) {
        break missingId;
      }
      CardCompactBinding binding_detailSection = CardCompactBinding.bind(detailSection);

      id = LayoutIds.sectionFooter;
      View footerSection = ViewBindingHelper.findChildView(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      CardDetailBinding binding_footerSection = CardDetailBinding.bind(footerSection);

      return new SectionLayoutBinding((LinearLayout) rootView, binding_headerSection,
          binding_detailSection, binding_footerSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
