package components;

/**
 * Told when a dialog flow has ended.
 */
public interface CompletionListener {
    void onComplete();
}
