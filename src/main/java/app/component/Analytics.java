/*
 * Turns each event into one info-level log line under the tag "Analytics": a fixed event name,
 * followed by the argument where there is one.
 */
package app.component;

import android.util.Log;

/**
 * The app's analytics events. There is no analytics service here: each event is written to the log
 * and nowhere else.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    /**
     * Every public method goes through here, so sending events somewhere else means changing only
     * this method.
     */
    private void log(String event) {
        Log.i(TAG, event);
    }

    /** The help topic, the simple name of the screen that asked for help. */
    public void setTopic(String topic) {
        // For topic "FirewallMain" the line reads "help_topic FirewallMain"; a null topic prints
        // as "null".
        log("help_topic " + topic);
    }

    public void setScreen(String screen) {
        log("help_screen " + screen);
    }

    public void logWebsiteLinkClicked() {
        log("website_link_clicked");
    }

    public void logVideoLinkClicked() {
        log("video_link_clicked");
    }

    public void logHelpWebsiteLinkClicked() {
        log("help_website_link_clicked");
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

    /** A tap on one of the apps in "our apps". */
    public void logPromotedAppClick(String title) {
        log("promoted_app_click " + title);
    }
}
