/*
 * Wires a navigation drawer so that a tapped item first closes the drawer, and its action runs
 * only after closing, through DrawerCloseListener. handleMenuAction maps item ids to activity
 * launches, dialogs, a confirmation sheet and sync events recorded through DeviceSyncer. Link taps
 * in the help and info dialogs come back through the listener classes and the static dispatch
 * methods, which log analytics events for known URLs. Those static methods let the package's
 * listener classes reach the private handlers.
 */
package navdrawer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import app.help.HelpDialogLauncher;
import app.rating.FeedbackMailer;
import app.resourceids.DialogIdResources;
import app.resourceids.StringIds;
import com.dorsanor.btfirewall.lib.addtrusteddevice.AddTrustedDeviceActivity;
import com.dorsanor.btfirewall.lib.btscan.BtScanActivity;
import com.dorsanor.btfirewall.lib.devices.DevicesActivity;
import com.dorsanor.btfirewall.lib.firewallsettings.FirewallSettingsActivity;
import com.dorsanor.btfirewall.lib.localsettings.LocalDeviceSettingsActivity;
import com.dorsanor.btfirewall.lib.password.SetPasswordActivity;
import com.dorsanor.btfirewall.lib.permissions.PermissionRequestActivity;
import com.dorsanor.btfirewall.lib.radar.RadarActivity;
import com.dorsanor.btfirewall.lib.viewlog.ViewLogActivity;
import com.google.android.material.navigation.NavigationView;

import bluetooth.firewall.FirewallHelper;
import app.component.Analytics;
import settings.AppSettings;
import components.CompletionListener;

import sync.DeviceSyncer;

import app.provider.AppComponentProvider;

import app.firewall.ui2.ConfirmBottomSheet;

import upgrade.UpgradeFlow;

public class DrawerMenuController {
    /**
     * Each static dispatcher only forwards to the matching private method of the given controller.
     */
    public static void dispatchLinkClick(DrawerMenuController controller, Context context, String url) {
        controller.openLink(context, url);
    }

    public static void dispatchHelpLink(DrawerMenuController controller, Context context, String url) {
        controller.openHelpLink(context, url);
    }

    public static boolean dispatchMenuItem(DrawerMenuController controller, DrawerLayout drawerLayout, Context context, FragmentManager fm, MenuItem menuItem) {
        return controller.closeDrawerThenHandle(drawerLayout, context, fm, menuItem);
    }

    static void dispatchMenuAction(DrawerMenuController controller, Context context, FragmentManager fm, MenuItem menuItem) {
        controller.handleMenuAction(context, fm, menuItem);
    }

    /**
     * Must be called once per drawer; every later tap flows from the navigation view through
     * DrawerNavigationListener.
     */
    public void setup(Context context, FragmentManager fm, NavigationView navView, DrawerLayout drawerLayout) {
        navView.setNavigationItemSelectedListener(new DrawerNavigationListener(this, drawerLayout, context, fm));
    }

    private boolean closeDrawerThenHandle(DrawerLayout drawerLayout, Context context, FragmentManager fm, MenuItem menuItem) {
        // The selected action runs once the drawer has closed.
        drawerLayout.addDrawerListener(new DrawerCloseListener(this, context, fm, menuItem, drawerLayout));
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true tells the navigation view that the tap was handled, so the item is
        // displayed as selected.
        return true;
    }

    private void handleMenuAction(Context context, FragmentManager fm, MenuItem menuItem) {
        // The id is compared against each item id in turn; an id matching none of them does
        // nothing.
        int id = menuItem.getItemId();
        if (id == DialogIdResources.viewLogItem) {
            context.startActivity(new Intent(context, ViewLogActivity.class));
        } else if (id == DialogIdResources.firewallSettingsItem) {
            context.startActivity(new Intent(context, FirewallSettingsActivity.class));
        } else if (id == DialogIdResources.radarItem) {
            openRadar(context);
        } else if (id == DialogIdResources.btScanItem) {
            openScanner(context);
        } else if (id == DialogIdResources.infoItem) {
            showInfoDialog(context, fm);
        } else if (id == DialogIdResources.helpItem) {
            // The help sheet is titled with the app's title string, and HelpLinkListener routes
            // its link taps back to openHelpLink.
            AppSettings appSettings = AppComponentProvider.getInstance().getComponent().getAppSettings();
            new HelpDialogLauncher(context, fm, context.getString(appSettings.getTitleResId())).createForActivity(new HelpLinkListener(this, context)).show(fm, "contextual_help_bottom_sheet");
        } else if (id == DialogIdResources.channelItem) {
            // The channel visit is recorded before the view intent for the fixed channel address
            // is started.
            new DeviceSyncer(context).onChannelOpened();
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/example_channel")));
        } else if (id == DialogIdResources.feedbackItem) {
            // The feedback event is recorded before the mailer composes the message.
            new DeviceSyncer(context).onFeedbackOpened();
            new FeedbackMailer(context).sendFeedback();
        } else if (id == DialogIdResources.setPasswordItem) {
            context.startActivity(new Intent(context, SetPasswordActivity.class));
        } else if (id == DialogIdResources.clearPasswordItem) {
            showClearPasswordSheet(context, fm);
        } else if (id == DialogIdResources.addTrustedDeviceItem) {
            // The sync event is recorded before the trusted-device screen opens.
            new DeviceSyncer(context).onAddTrustedDeviceOpened();
            context.startActivity(new Intent(context, AddTrustedDeviceActivity.class));
        } else if (id == DialogIdResources.localSettingsItem) {
            context.startActivity(new Intent(context, LocalDeviceSettingsActivity.class));
        } else if (id == DialogIdResources.permissionsItem) {
            context.startActivity(new Intent(context, PermissionRequestActivity.class));
        } else if (id == DialogIdResources.devicesItem) {
            context.startActivity(new Intent(context, DevicesActivity.class));
        }
    }

    private void openHelpLink(Context context, String url) {
        openHelpSite(context, url);
    }

    private void openLink(Context context, String url) {
        openSiteOrVideo(context, url);
    }

    private void showInfoDialog(Context context, FragmentManager fm) {
        // The title, summary and details come from AppSettings. LinkListener sends link taps to
        // openSiteOrVideo, and the completion callback does nothing.
        AppSettings appSettings = AppComponentProvider.getInstance().getComponent().getAppSettings();
        new UpgradeFlow(context, fm).show(appSettings.getTitleResId(), appSettings.getSummary(), appSettings.getDetails(), new LinkListener(this, context), new CompletionListener() {
            @Override
            public void onComplete() {
            }
        });
    }

    private void openRadar(Context context) {
        context.startActivity(new Intent(context, RadarActivity.class));
    }

    private void showClearPasswordSheet(Context context, FragmentManager fm) {
        // The sheet text is the clear-password confirmation string; cancelling leaves the password
        // untouched.
        ConfirmBottomSheet bottomSheet = ConfirmBottomSheet.newInstance(context.getString(StringIds.clearPasswordConfirmation));
        bottomSheet.setListener(new ConfirmBottomSheet.ConfirmSheetListener() {
            @Override
            public void onCancel() {
            }

            // Resets the stored password, confirms with a short toast, then records the sync
            // event.
            @Override
            public void onConfirm() {
                FirewallHelper.resetFirewallPassword(context);
                Toast.makeText(context, StringIds.passwordCleared, Toast.LENGTH_SHORT).show();
                new DeviceSyncer(context).onPasswordCleared();
            }
        });
        // Shown under its own tag in the given fragment manager.
        bottomSheet.show(fm, "clear_passwd_bottom_sheet");
    }

    private void openScanner(Context context) {
        // The scan opening is recorded before the scanner activity starts.
        new DeviceSyncer(context).btScanOpened();
        context.startActivity(new Intent(context, BtScanActivity.class));
    }

    private void openSiteOrVideo(Context context, String url) {
        Analytics analytics = AppComponentProvider.getInstance().getComponent().getAnalytics(context);
        // Only exact matches of the two fixed addresses log a website or a video click; any other
        // URL, even with a trailing slash, logs nothing. A null url throws NullPointerException
        // from the string switch.
        switch (url) {
            case "https://www.vendor.example":
                analytics.logWebsiteLinkClicked();
                break;
            case "https://www.youtube.com/watch?v=demo-video":
                analytics.logVideoLinkClicked();
                break;
        }
    }

    private void openHelpSite(Context context, String url) {
        Analytics analytics = AppComponentProvider.getInstance().getComponent().getAnalytics(context);
        // Only the exact website address logs a help-site click; a null url throws
        // NullPointerException here.
        if (url.equals("https://www.vendor.example")) {
            analytics.logHelpWebsiteLinkClicked();
        }
    }
}
