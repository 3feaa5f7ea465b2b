package navdrawer;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

/**
 * One instance is created per menu selection. It holds the tapped item until the drawer callback
 * acts on it.
 */
class DrawerCloseListener implements DrawerLayout.DrawerListener {
    final DrawerMenuController controller;
    final Context context;
    final FragmentManager fm;
    final MenuItem item;
    final DrawerLayout layout;

    /**
     * All five values are captured when the item is tapped, because the menu action itself runs
     * later, from onDrawerClosed.
     */
    DrawerCloseListener(DrawerMenuController drawerMenuController, Context context, FragmentManager fragmentManager, MenuItem menuItem, DrawerLayout drawerLayout) {
        this.controller = drawerMenuController;
        this.context = context;
        this.fm = fragmentManager;
        this.item = menuItem;
        this.layout = drawerLayout;
    }

    @Override
    public void onDrawerOpened(View view) {
    }

    // Handles the selected item, then detaches itself from the drawer.
    @Override
    public void onDrawerClosed(View view) {
        DrawerMenuController.dispatchMenuAction(this.controller, this.context, this.fm, this.item);
        this.layout.removeDrawerListener(this);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }
}
