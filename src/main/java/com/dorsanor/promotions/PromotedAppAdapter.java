/*
 * Backs the promoted-apps RecyclerView: it keeps its own copy of the app list, fills each row's
 * title, description and icon, and attaches a per-row click listener. A click goes through
 * AppClickListener to dispatchAppClick, which notifies the selection listener and then logs an
 * analytics event with the app title.
 */
package com.dorsanor.promotions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.provider.AppComponentProvider;

class PromotedAppAdapter extends RecyclerView.Adapter<PromotedAppAdapter.AppViewHolder> {
    public interface OnAppSelectedListener {
        void onAppSelected(PromotedApp app);
    }

    private final List<PromotedApp> apps = new ArrayList<>();
    private OnAppSelectedListener listener;

    PromotedAppAdapter(OnAppSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_our_apps_list_item, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Reads the field once so the null check and the call use the same reference; with no listener
     * the click is dropped and nothing is logged.
     */
    private void dispatchAppClick(PromotedApp app, View view) {
        OnAppSelectedListener listener = this.listener;
        if (listener != null) {
            listener.onAppSelected(app);
            // Logging runs after the listener returns, so an exception thrown by the listener
            // skips the analytics event.
            AppComponentProvider.getInstance()
                    .getComponent().getAnalytics(view.getContext())
                    .logPromotedAppClick(app.getTitle());
        }
    }

    public static void onAppItemClick(PromotedAppAdapter adapter, PromotedApp app, View view) {
        adapter.dispatchAppClick(app, view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        var app = apps.get(position);
        holder.titleView.setText(app.getTitle());
        holder.descriptionView.setText(app.getDescription());
        holder.iconView.setImageDrawable(app.getIcon());
        // Each bind sets a new listener that replaces the previous one, so a recycled row reports
        // the app now at its position.
        holder.itemView.setOnClickListener(new AppClickListener(this, app));
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the argument are not seen.
     * It does not notify, so callers must call notifyDataSetChanged afterwards.
     */
    void setApps(List<PromotedApp> apps) {
        this.apps.clear();
        this.apps.addAll(apps);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        TextView titleView = null;
        TextView descriptionView = null;
        ImageView iconView = null;

        AppViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            descriptionView = itemView.findViewById(R.id.description_view);
            iconView = itemView.findViewById(R.id.icon_view);
        }
    }
}
