/*
 * Holds a single non-final static int, 2131820544, and nothing else.
 */
package resid;

public final class Menus {
    public static int res_7f110000 = 2131820544;
}
