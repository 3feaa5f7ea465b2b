package errors;

/** Thrown when a Bluetooth operation runs without the runtime permission it needs. */
public class MissingPermissionException extends Exception {
    public MissingPermissionException(String permission) {
        super(permission);
    }
}
