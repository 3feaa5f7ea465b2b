/*
 * Checked, so callers must catch or declare it; its message is the permission name passed in.
 */
package errors;

/**
 * Thrown when a Bluetooth operation needs a runtime permission the app does not hold.
 */
public class MissingPermissionException extends Exception {
    public MissingPermissionException(String permission) {
        super(permission);
    }
}
