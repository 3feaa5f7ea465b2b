/*
 * Callers report each answer by calling one of the two methods with its tag.
 */
package sync;

/** Records the answer to a permission request under a screen tag. */
public interface SyncEventLogger {
    void recordDenied(String tag);

    void recordGranted(String tag);
}
