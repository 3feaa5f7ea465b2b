/*
 * Implements Syncer and SyncEventLogger by turning every call into one debug line under the tag
 * DeviceSyncer. The line holds the method name, then the source or boolean value after a space
 * when there is one. Nothing is stored, sent or returned, and the constructor's context is
 * dropped, so calls can come in any order.
 */
package sync;

import android.content.Context;
import android.util.Log;

/**
 * The app's usage-event logger. It has no analytics service here: each event is written to
 * android.util.Log and nothing else.
 */
public class DeviceSyncer implements Syncer, SyncEventLogger {

    private static final String TAG = "DeviceSyncer";

    /**
     * The context is accepted but not kept.
     */
    public DeviceSyncer(Context context) {
    }

    /**
     * Single sink for every method below; changing the tag or level here changes all events.
     */
    private void log(String event) {
        Log.d(TAG, event);
    }

    /**
     * Writes event and source as given, so logEvent("open", "menu") logs "open menu"; a null part
     * prints as null.
     */
    public void logEvent(String event, String source) {
        log(event + " " + source);
    }

    /**
     * Boolean values print as true or false after the name.
     */
    public void appScanCompleted(boolean value) {
        log("appScanCompleted " + value);
    }

    public void blueBorneCheckOpened() {
        log("blueBorneCheckOpened");
    }

    public void btScanOpened() {
        log("btScanOpened");
    }

    public void firewallTurnedOff() {
        log("firewallTurnedOff");
    }

    public void init() {
        log("init");
    }

    public void logFeatureDisabled(String source) {
        log("logFeatureDisabled " + source);
    }

    /**
     * Source-taking methods append it, so logPermissionDenied("scan") writes "logPermissionDenied
     * scan".
     */
    public void logPermissionDenied(String source) {
        log("logPermissionDenied " + source);
    }

    public void logPermissionGranted(String source) {
        log("logPermissionGranted " + source);
    }

    public void logPermissionRequested(String source) {
        log("logPermissionRequested " + source);
    }

    public void logRationaleDeclined(String source) {
        log("logRationaleDeclined " + source);
    }

    public void logSettingsOpened(String source) {
        log("logSettingsOpened " + source);
    }

    public void loggingDisabled() {
        log("loggingDisabled");
    }

    public void markScreenDenied(String source) {
        log("markScreenDenied " + source);
    }

    public void markScreenFinished(String source) {
        log("markScreenFinished " + source);
    }

    public void onAddTrustedDeviceOpened() {
        log("onAddTrustedDeviceOpened");
    }

    public void onChannelOpened() {
        log("onChannelOpened");
    }

    public void onFeedbackOpened() {
        log("onFeedbackOpened");
    }

    public void onPasswordCleared() {
        log("onPasswordCleared");
    }

    public void openSettings() {
        log("openSettings");
    }

    public void permissionRequestAccepted(String source) {
        log("permissionRequestAccepted " + source);
    }

    public void permissionsDenied(String source) {
        log("permissionsDenied " + source);
    }

    public void permissionsGranted(String source) {
        log("permissionsGranted " + source);
    }

    /**
     * recordDenied and recordGranted only log here; they share no state with
     * AlertContext.recordDenied.
     */
    public void recordDenied(String source) {
        log("recordDenied " + source);
    }

    public void recordGranted(String source) {
        log("recordGranted " + source);
    }

    public void resumeSync() {
        log("resumeSync");
    }

    /**
     * start, startSync, resumeSync and sync log their names and start nothing.
     */
    public void start() {
        log("start");
    }

    public void startSync() {
        log("startSync");
    }

    public void strictModeEnabled() {
        log("strictModeEnabled");
    }

    public void sync() {
        log("sync");
    }

    /**
     * Only logs; no devices are read or synced.
     */
    public void syncDevices(boolean value) {
        log("syncDevices " + value);
    }

    public void trackDevicesShown() {
        log("trackDevicesShown");
    }

    public void trackPermissionDialogAccepted(String source) {
        log("trackPermissionDialogAccepted " + source);
    }

    public void trackPermissionDialogDeclined(String source) {
        log("trackPermissionDialogDeclined " + source);
    }

    public void trackPermissionsDenied(String source) {
        log("trackPermissionsDenied " + source);
    }

    public void trackPermissionsGranted(String source) {
        log("trackPermissionsGranted " + source);
    }

    public void trackPermissionsNotGranted(String source) {
        log("trackPermissionsNotGranted " + source);
    }

    /**
     * Screen and settings tracking reduces to the same debug line.
     */
    public void trackScreenOpened() {
        log("trackScreenOpened");
    }

    public void trackSettingsOpened(String source) {
        log("trackSettingsOpened " + source);
    }

    public void turnOnFirewallRequested(String source) {
        log("turnOnFirewallRequested " + source);
    }

    @Override
    public void permissionRequestDeclined(String source) {
        log("permissionRequestDeclined " + source);
    }

    @Override
    public void darkThemeSelected() {
        log("darkThemeSelected");
    }

    @Override
    public void lightThemeSelected() {
        log("lightThemeSelected");
    }
}
