package sync;

import android.content.Context;
import android.util.Log;

/**
 * Analytics event logger. There is no analytics service here: each event is written to
 * android.util.Log and nothing else.
 */
public class DeviceSyncer implements SyncEventLogger {
    private static final String TAG = "DeviceSyncer";

    public DeviceSyncer(Context context) {
    }

    private void log(String event, String tag) {
        Log.i(TAG, tag == null ? event : event + ": " + tag);
    }

    // Screens of the trusted/saved devices, settings and log (issues 7 and 8)
    public void start() { log("view_log_opened", null); }
    public void sync() { log("edit_saved_device_opened", null); }
    public void trackScreenOpened() { log("firewall_settings_opened", null); }
    public void trackDevicesShown() { log("local_devices_shown", null); }
    public void trackPermissionDialogAccepted(String tag) { log("permission_dialog_accepted", tag); }
    public void trackPermissionDialogDeclined(String tag) { log("permission_dialog_declined", tag); }
    public void trackPermissionsGranted(String tag) { log("permissions_granted", tag); }
    public void trackPermissionsDenied(String tag) { log("permissions_denied", tag); }
    public void trackPermissionsNotGranted(String tag) { log("permissions_not_granted", tag); }
    public void trackSettingsOpened(String tag) { log("settings_opened", tag); }
    public void logPermissionRequested(String tag) { log("permission_requested", tag); }
    public void logRationaleDeclined(String tag) { log("rationale_declined", tag); }
    public void logFeatureDisabled(String tag) { log("feature_disabled", tag); }
    public void logSettingsOpened(String tag) { log("settings_opened", tag); }
    public void logPermissionGranted(String tag) { log("permission_granted", tag); }
    public void logPermissionDenied(String tag) { log("permission_denied", tag); }

    @Override
    public void recordDenied(String tag) { log("permission_denied", tag); }

    @Override
    public void recordGranted(String tag) { log("permission_granted", tag); }
}
