/*
 * Typed holder for the footer-row layout: a LinearLayout root and a SimpleListBinding built from
 * the child at footerRowContent. inflate creates the views and passes them to bind, which throws
 * if that child is absent.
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

public final class FooterRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleListBinding content;

  private FooterRowBinding(@NonNull LinearLayout rootView, @NonNull SimpleListBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the parent still supplies layout params; passing attachToParent as
    // true with a null parent fails at addView.
    View root = inflater.inflate(LayoutResIds.footerRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterRowBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, id already holds footerRowContent, and that ID is turned into a
    // resource name for the exception message.
    missingId: {
      id = LayoutIds.footerRowContent;
      View content = ViewBindingHelper.findChildView(rootView, id);
      if (content == null) {
        break missingId;
      }
      SimpleListBinding binding_content = SimpleListBinding.bind(content);

      return new FooterRowBinding((LinearLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
