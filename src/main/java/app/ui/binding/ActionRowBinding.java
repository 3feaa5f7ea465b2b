/*
 * Typed view holder for the action-row layout: a LinearLayout root plus an EmptyListBinding for
 * the child found under actionRowContent. inflate creates the view tree and hands it to bind,
 * which resolves the child or throws.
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

public final class ActionRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyListBinding content;

  private ActionRowBinding(@NonNull LinearLayout rootView, @NonNull EmptyListBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterwards keeps the parent's layout
    // params; passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.actionRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the lookup that failed, and the code after the block names
    // that ID in the exception.
    missingId: {
      id = LayoutIds.actionRowContent;
      View content = ViewBindingHelper.findChildView(rootView, id);
      if (content == null) {
        break missingId;
      }
      EmptyListBinding binding_content = EmptyListBinding.bind(content);

      return new ActionRowBinding((LinearLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
