/*
 * Binds a list screen's empty-state view, list and title from an already inflated root, giving
 * typed fields instead of repeated lookups. bind checks the three required children in order and
 * constructs the binding only when every one of them is found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.ViewBindingHelper;
import com.dorsanor.common.emptyview.EmptyView;
import layoutres.LayoutIds;

public final class EmptyListBinding {
    private final LinearLayout rootView;

    public final EmptyView emptyViewAvailablePlans;

    public final RecyclerView recyclerViewAvailablePlans;

    public final TextView titleView;

    private EmptyListBinding(LinearLayout rootView2, EmptyView emptyView2, RecyclerView recyclerView2, TextView titleView2) {
        this.rootView = rootView2;
        this.emptyViewAvailablePlans = emptyView2;
        this.recyclerViewAvailablePlans = recyclerView2;
        this.titleView = titleView2;
    }

    public static EmptyListBinding bind(View rootView2) {
        // id is updated before each lookup, so the thrown exception names the first view that was
        // not found. For example, a layout lacking only the title reports the title's resource
        // name.
        int id = LayoutIds.emptyListEmptyView;
        EmptyView emptyView2 = (EmptyView) ViewBindingHelper.findChildViewById(rootView2, id);
        if (emptyView2 != null) {
            id = LayoutIds.emptyListRecyclerView;
            RecyclerView recyclerView2 = (RecyclerView) ViewBindingHelper.findChildViewById(rootView2, id);
            if (recyclerView2 != null) {
                id = LayoutIds.emptyListTitle;
                TextView titleView2 = (TextView) ViewBindingHelper.findChildViewById(rootView2, id);
                if (titleView2 != null) {
                    // The root must itself be a LinearLayout, or this cast fails.
                    return new EmptyListBinding((LinearLayout) rootView2, emptyView2, recyclerView2, titleView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
