/*
 * Holds four non-final static ints with the consecutive values 2130837534 through 2130837537.
 */
package resid;

public final class Drawables {
    public static int res_7f02001e = 2130837534;
    public static int res_7f02001f = 2130837535;
    public static int res_7f020020 = 2130837536;
    public static int res_7f020021 = 2130837537;
}
