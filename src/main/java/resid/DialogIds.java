/*
 * Exposes as static fields the resource ids for a message view and positive and negative buttons.
 */
package resid;

public final class DialogIds {
    public static int messageViewId = R.id.messageView;
    public static int negativeButtonId = R.id.negative_button;
    public static int positiveButtonId = R.id.positive_button;
}
