/*
 * Each method receives the permissions it concerns: onGranted gets the full requested list, and
 * the others get only the missing ones.
 */
package dialog;

import java.util.List;

/** The outcome of PermissionRequester.request. */
public interface PermissionListener {
    /** The user accepted the rationale: ask the system for these permissions now. */
    void onRequest(List<String> requested);

    void onDenied(List<String> denied);

    void onGranted(List<String> granted);

    /** Refused before: only the app's settings page can allow them now. */
    void onDeniedPermanently(List<String> denied);
}
