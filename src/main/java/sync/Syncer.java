/*
 * Implementations hear of a declined permission request with its source, and of each theme choice.
 */
package sync;

/**
 * Receives the main screen's usage events.
 */
public interface Syncer {
    void permissionRequestDeclined(String source);

    void darkThemeSelected();

    void lightThemeSelected();
}
