/*
 * Receives item taps from a NavigationView and hands each one, together with the drawer, context
 * and fragment manager captured at setup, to the controller, which closes the drawer before
 * acting.
 */
package navdrawer;

import android.content.Context;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

public final class DrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final DrawerMenuController menuHandler;
    public final DrawerLayout drawerLayout;
    public final Context context;
    public final FragmentManager fragmentManager;

    public DrawerNavigationListener(DrawerMenuController menuHandler, DrawerLayout drawerLayout, Context context, FragmentManager fragmentManager) {
        this.menuHandler = menuHandler;
        this.drawerLayout = drawerLayout;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returns the controller's result, which is always true, so the tapped item is shown as
        // selected.
        return DrawerMenuController.dispatchMenuItem(menuHandler, drawerLayout, context, fragmentManager, menuItem);
    }
}
