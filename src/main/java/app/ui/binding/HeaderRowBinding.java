/*
 * Wraps the header-row layout in a typed holder: the LinearLayout root and a CardListBinding made
 * from the headerRowContent child. Both entry points end in bind, and inflate adds the root to the
 * parent only when asked.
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

public final class HeaderRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardListBinding content;

  private HeaderRowBinding(@NonNull LinearLayout rootView, @NonNull CardListBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so the parent only provides layout params; when attachToParent is true,
    // the root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.headerRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = LayoutIds.headerRowContent;
      View content = ViewBindingHelper.findChildView(rootView, id);
      if (content == null) {
        break missingId;
      }
      CardListBinding binding_content = CardListBinding.bind(content);

      // The root is cast to LinearLayout, so binding a view of another class throws a
      // ClassCastException.
      return new HeaderRowBinding((LinearLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
