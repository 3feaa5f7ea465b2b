package components;

/**
 * Handed to the consent dialog; the main screen does not wait for its answer.
 */
public interface ConsentListener {
}
