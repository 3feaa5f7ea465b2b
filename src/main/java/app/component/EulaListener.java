/*
 * Implemented by AppDialogs to turn a licence answer into continue or cancel.
 */
package app.component;

/**
 * The user's answer to the licence agreement.
 */
public interface EulaListener {
    void onEulaAccepted();

    void onEulaDeclined();
}
