/*
 * Has no state, so callers can ask at any time and always get the same answer.
 */
package features;

/**
 * Decides whether the main screen shows its feature card, which offers the BlueBorne check.
 */
public class FeatureCard {
    /** The check works on every device, so the card is always offered. */
    public boolean isVisible() {
        return true;
    }
}
