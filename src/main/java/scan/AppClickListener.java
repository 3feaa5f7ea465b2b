/*
 * Binds one adapter and one item at construction. On each click it hands both, plus the clicked
 * view, to AppListAdapter.invokeItemClick, so each row needs its own instance.
 */
package scan;

import android.view.View;

import com.dorsanor.btfirewall.lib.btscan.AppListAdapter;

/**
 * Forwards a row click to the adapter with the row's item.
 */
public final class AppClickListener implements View.OnClickListener {

    public final AppListAdapter adapter;
    public final AppListItem item;

    public AppClickListener(AppListAdapter adapter, AppListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AppListAdapter.invokeItemClick(adapter, item, view);
    }
}
