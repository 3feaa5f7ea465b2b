/*
 * Typed holder for the titled-row layout: a LinearLayout root plus a CompactRowBinding for the
 * titledRowContent child. Both inflate overloads end in bind, which throws a NullPointerException
 * naming the ID if the child is missing.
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

public final class TitledRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompactRowBinding content;

  private TitledRowBinding(@NonNull LinearLayout rootView, @NonNull CompactRowBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitledRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitledRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the root is added by hand, which
    // requires parent to be non-null.
    View root = inflater.inflate(LayoutResIds.titledRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = LayoutIds.titledRowContent;
      View content = ViewBindingHelper.findChildView(rootView, id);
      if (content == null) {
        break missingId;
      }
      CompactRowBinding binding_content = CompactRowBinding.bind(content);

      return new TitledRowBinding((LinearLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
