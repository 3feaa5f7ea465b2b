/*
 * One callback for each answer; neither carries any data.
 */
package components;

/**
 * The user's answer to the purchase dialog.
 */
public interface PurchaseListener {
    void onCancelled();

    void onContinue();
}
