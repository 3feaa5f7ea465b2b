/*
 * The callback carries no data, so the listener learns only that the flow ended, not how.
 */
package components;

/**
 * Notified when a dialog flow has completed.
 */
public interface CompletionListener {
    void onComplete();
}
