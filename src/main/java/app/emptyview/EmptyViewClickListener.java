/*
 * Forwards each click to the static EmptyView.handleClick, passing the EmptyView given at
 * construction and the clicked view. This lets one EmptyView's click handling be registered as a
 * View.OnClickListener.
 */
package app.emptyview;

import android.view.View;

import com.dorsanor.common.emptyview.EmptyView;

public final class EmptyViewClickListener implements View.OnClickListener {
    public final EmptyView emptyView;

    public EmptyViewClickListener(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public final void onClick(View view) {
        EmptyView.handleClick(this.emptyView, view);
    }
}
