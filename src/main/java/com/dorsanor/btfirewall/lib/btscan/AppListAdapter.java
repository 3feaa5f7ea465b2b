package com.dorsanor.btfirewall.lib.btscan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;

import java.util.ArrayList;
import java.util.List;

import scan.AppClickListener;
import scan.AppListItem;

/**
 * @brief RecyclerView Adapter for displaying a list of apps in the Bluetooth Scan results.
 * <p>
 * This adapter binds a list of {@link AppListItem} instances to individual views
 * using the ViewHolder pattern. It displays each app's icon, name,
 * and Bluetooth status summary.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
  /**
   * The list object never changes. setItems empties it and refills it.
   */
  private final List<AppListItem> items = new ArrayList<>();
  private OnAppClickListener listener;

  /**
   * @brief Constructs a new adapter with the given item click listener.
   *
   * @param listener Callback to handle user clicks on list items.
   */
  AppListAdapter(OnAppClickListener listener) {
    this.listener = listener;
  }
  /**
   * @brief Handles item click events and dispatches them to the provided listener.
   *
   * @param item The clicked {@link AppListItem}.
   * @param view The view that was clicked.
   */
  private void handleItemClick(AppListItem item, View view) {
    // With a null listener, clicks are ignored.
    if (listener != null) {
      listener.onAppClick(item);
    }
  }
  /**
   * @brief Static helper to invoke item click from row click listeners.
   *
   * @param adapter The {@link AppListAdapter} instance.
   * @param item The clicked {@link AppListItem}.
   * @param view The view that was clicked.
   */
  public static void invokeItemClick(AppListAdapter adapter, AppListItem item, View view) {
    // Lets code outside this class reach handleItemClick. The view argument is not used there.
    adapter.handleItemClick(item, view);
  }
  /**
   * @brief Returns true if the list is empty.
   * <p>
   * Convenience method used by UI logic to determine when to show an empty state message.
   *
   * @return {@code true} if the backing list contains no items.
   */
  public boolean isEmpty() {
    return items.isEmpty();
  }
  /**
   * @brief Binds data from an {@link AppListItem} to the associated ViewHolder.
   * <p>
   * Sets the text fields and icon. Also sets a click listener for the row.
   *
   * @param holder The view holder for the item.
   * @param position The index of the item in the list.
   */
  @Override
  public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
    AppListItem item = items.get(position);
    holder.titleView.setText(item.getName());  // App name
    holder.subtitleView.setText(item.getCategory());  // Category
    holder.iconView.setImageDrawable(item.getIcon()); // App icon

    // Holders are reused for different positions, so the click listener is replaced on every bind.
    // Otherwise a recycled row would report its previous item.
    holder.itemView.setOnClickListener( new AppClickListener(this, item) );
  }
  /**
   * @brief Called when RecyclerView needs a new {@link AppViewHolder} to represent an item.
   * <p>
   * This inflates the layout used for each item in the list.
   *
   * @param parent The parent ViewGroup.
   * @param viewType The view type of the new View (not used here).
   * @return A new {@code AppViewHolder}.
   */
  @NonNull
  @Override
  public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(DialogLayoutResources.appListItem, parent, false);
    return new AppViewHolder(view);
  }
  /**
   * @brief Replaces the list of items to display.
   *
   * @param newItems The list of {@link AppListItem}s to show.
   */
  void setItems(List<AppListItem> newItems) {
    // The new items are copied in, so later changes to the caller's list do not affect the
    // adapter. No change is signalled here; the caller must notify, as updateEmptyState does.
    items.clear();
    items.addAll(newItems);
  }

  /**
   * @brief Returns the total count of items in the adapter.
   *
   * @return Number of items.
   */
  @Override
  public int getItemCount() {
    return items.size();
  }
  /**
   * @brief ViewHolder class for each app list item.
   * <p>
   * This class caches references to the views in each row to optimize performance during scrolling.
   */
  static class AppViewHolder extends RecyclerView.ViewHolder {
    TextView titleView = null;
    TextView subtitleView = null;
    ImageView iconView = null;
    /**
     * @brief Constructs a new {@code AppViewHolder}.
     * <p>
     * Caches references to the title, subtitle, and icon views.
     *
     * @param view The root layout for the item view.
     */
    AppViewHolder(@NonNull View view) {
      super(view);
      // The views are looked up once per holder, not on every bind.
      titleView = view.findViewById(DialogIdResources.itemName);
      subtitleView = view.findViewById(DialogIdResources.itemCategory);
      iconView = view.findViewById(DialogIdResources.itemIcon);
    }
  }
  /**
   * @brief Callback interface for handling item click events in the list.
   */
  public interface OnAppClickListener {
    /**
     * @brief Called when an item in the list is clicked.
     *
     * @param app The {@link AppListItem} that was clicked.
     */
    void onAppClick(AppListItem app);
  }
}
