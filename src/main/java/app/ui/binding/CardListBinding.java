/*
 * Binds a card layout's list and two text views from an already inflated root, so callers get
 * typed fields instead of repeated lookups. bind looks up each required child in a fixed order and
 * builds the binding only when all three are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.ViewBindingHelper;
import com.google.android.material.card.MaterialCardView;
import layoutres.LayoutIds;

public final class CardListBinding {
    private final MaterialCardView rootView;

    public final RecyclerView recyclerViewBenefits;

    public final TextView title;

    public final TextView secondTextView;

    private CardListBinding(MaterialCardView rootView2, RecyclerView recyclerView2, TextView firstTextView2, TextView secondTextView2) {
        this.rootView = rootView2;
        this.recyclerViewBenefits = recyclerView2;
        this.title = firstTextView2;
        this.secondTextView = secondTextView2;
    }

    public static CardListBinding bind(View rootView2) {
        // id always holds the id looked up last, so on failure the exception names the first
        // missing view. For example, if the list and first text are found but the second text is
        // not, the message carries the second text's resource name.
        int id = LayoutIds.cardListRecyclerView;
        RecyclerView recyclerView2 = (RecyclerView) ViewBindingHelper.findChildViewById(rootView2, id);
        if (recyclerView2 != null) {
            id = LayoutIds.cardListFirstText;
            TextView firstTextView2 = (TextView) ViewBindingHelper.findChildViewById(rootView2, id);
            if (firstTextView2 != null) {
                id = LayoutIds.cardListSecondText;
                TextView secondTextView2 = (TextView) ViewBindingHelper.findChildViewById(rootView2, id);
                if (secondTextView2 != null) {
                    // The root itself must be a MaterialCardView; any other root type fails this
                    // cast.
                    return new CardListBinding((MaterialCardView) rootView2, recyclerView2, firstTextView2, secondTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
