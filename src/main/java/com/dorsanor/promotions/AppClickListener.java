/*
 * Click listener for one list row: it holds the adapter and that row's app, and forwards each
 * click to PromotedAppAdapter.onAppItemClick with the clicked view.
 */
package com.dorsanor.promotions;

import android.view.View;

public final class AppClickListener implements View.OnClickListener {
    public final PromotedAppAdapter adapter;
    public final PromotedApp app;

    public AppClickListener(PromotedAppAdapter promotedAppAdapter, PromotedApp promotedApp) {
        adapter = promotedAppAdapter;
        app = promotedApp;
    }

    @Override
    public final void onClick(View view) {
        PromotedAppAdapter.onAppItemClick(adapter, app, view);
    }
}
