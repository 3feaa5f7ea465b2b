package sync;

import android.content.Context;
import android.util.Log;

/**
 * Records the app's usage events. There is no analytics service here: each event is written to the
 * log and nowhere else.
 */
public class DeviceSyncer {
    private static final String TAG = "DeviceSyncer";

    public DeviceSyncer(Context context) {
    }

    private void log(String event) {
        Log.i(TAG, event);
    }

    public void sync() {
        log("password_set");
    }

    public void onChannelOpened() {
        log("channel_opened");
    }

    public void onFeedbackOpened() {
        log("feedback_opened");
    }

    public void onAddTrustedDeviceOpened() {
        log("add_trusted_device_opened");
    }

    public void onPasswordCleared() {
        log("password_cleared");
    }

    public void onBtScanOpened() {
        log("bt_scan_opened");
    }
}
