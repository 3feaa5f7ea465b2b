/*
 * Holds a one-entry styleable attribute array and the index of that entry.
 */
package attrs;

public final class StyleableAttrs {
    public static int[] attrIds = {R.attr.buttonView};
    public static int attrIndex = 0;
}
