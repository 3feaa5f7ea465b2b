package app.permission;

import java.util.List;

/**
 * Outcome of a PermissionRequester request.
 */
public interface PermissionCallback {
    /** Every permission is already granted. */
    void onGranted(List<String> granted);

    /** The user accepted the explanation: ask the system for these permissions now. */
    void onRequest(List<String> toRequest);

    /** The user refused these before: only the app settings can grant them now. */
    void onSettingsRequired(List<String> denied);

    /** The user declined the explanation. */
    void onDenied(List<String> denied);
}
