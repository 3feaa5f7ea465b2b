/*
 * Holds three non-final static ints in increasing order, from 2131361794 to 2131361845.
 */
package resid;

public final class Integers {
    public static int res_7f0a0002 = 2131361794;
    public static int res_7f0a0029 = 2131361833;
    public static int res_7f0a0035 = 2131361845;
}
