package sync;

import android.content.Context;
import android.util.Log;

/**
 * Records the app's usage events. No analytics service is linked into this build: each event is
 * written to the log.
 */
public class DeviceSyncer implements Syncer {
    private static final String TAG = "DeviceSyncer";

    public DeviceSyncer(Context context) {
    }

    private void log(String event, String detail) {
        Log.i(TAG, detail == null ? event : event + ": " + detail);
    }

    public void blueBorneCheckOpened() {
        log("blue_borne_check_opened", null);
    }

    public void turnOnFirewallRequested(String source) {
        log("turn_on_firewall_requested", source);
    }

    public void btScanOpened() {
        log("bt_scan_opened", null);
    }

    public void strictModeEnabled() {
        log("strict_mode_enabled", null);
    }

    public void permissionRequestAccepted(String source) {
        log("permission_request_accepted", source);
    }

    @Override
    public void permissionRequestDeclined(String source) {
        log("permission_request_declined", source);
    }

    @Override
    public void darkThemeSelected() {
        log("dark_theme_selected", null);
    }

    @Override
    public void lightThemeSelected() {
        log("light_theme_selected", null);
    }

    public void permissionsGranted(String source) {
        log("permissions_granted", source);
    }

    public void permissionsDenied(String source) {
        log("permissions_denied", source);
    }

    public void appScanCompleted(boolean success) {
        log("app_scan_completed", String.valueOf(success));
    }

    public void firewallTurnedOff() {
        log("firewall_turned_off", null);
    }

    public void loggingDisabled() {
        log("logging_disabled", null);
    }

    public void sync() {
        log("password_set", null);
    }

    public void onChannelOpened() {
        log("channel_opened", null);
    }

    public void onFeedbackOpened() {
        log("feedback_opened", null);
    }

    public void onAddTrustedDeviceOpened() {
        log("add_trusted_device_opened", null);
    }

    public void onPasswordCleared() {
        log("password_cleared", null);
    }

    public void onBtScanOpened() {
        log("bt_scan_opened", null);
    }
}
