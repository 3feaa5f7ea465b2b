/*
 * Has a single method, so a lambda or method reference can implement it.
 */
package app.text;

/**
 * Receives the url of a link the user tapped in linkified text.
 */
public interface StringCallback {
    void onLinkClicked(String url);
}
