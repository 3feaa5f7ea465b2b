/*
 * Unchecked, so it can be thrown without being declared.
 */
package errors;

/**
 * Thrown when a store link is asked for while no store (market type) is set.
 */
public class MarketNotSetException extends RuntimeException {
    public MarketNotSetException(String message) {
        super(message);
    }
}
