package app.component;

import android.util.Log;

/**
 * The app's analytics events. There is no analytics service here: each event is written to the
 * log and nothing else.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    private void log(String event) {
        Log.i(TAG, event);
    }

    public void start() {
        log("start");
    }

    public void logEulaRejected(int rejectedCount) {
        log("eula_rejected " + rejectedCount);
    }

    public void logExpiry() {
        log("trial_expired");
    }

    public void logBuyFromMenu() {
        log("buy_from_menu");
    }
}
