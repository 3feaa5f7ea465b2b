/*
 * Binds a simple layout's list and text view from an inflated root. bind looks up both required
 * children in order and fails on the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.ViewBindingHelper;
import layoutres.LayoutIds;

public final class SimpleListBinding {
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView textView;

    private SimpleListBinding(LinearLayout rootView2, RecyclerView recyclerView2, TextView textView2) {
        this.rootView = rootView2;
        this.recyclerView = recyclerView2;
        this.textView = textView2;
    }

    public static SimpleListBinding bind(View rootView2) {
        // The thrown message uses the id looked up last, so a missing text view is named even when
        // the list was found.
        int id = LayoutIds.simpleListRecyclerView;
        RecyclerView recyclerView2 = (RecyclerView) ViewBindingHelper.findChildViewById(rootView2, id);
        if (recyclerView2 != null) {
            id = LayoutIds.simpleListText;
            TextView textView2 = (TextView) ViewBindingHelper.findChildViewById(rootView2, id);
            if (textView2 != null) {
                // Requires the root to be a LinearLayout.
                return new SimpleListBinding((LinearLayout) rootView2, recyclerView2, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
