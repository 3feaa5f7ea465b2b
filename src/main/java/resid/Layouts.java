/*
 * Holds non-final static int fields whose values increase within two runs. The first seven fields
 * carry the highest values, 2131493028 to 2131493041, and the rest climb from the lowest value,
 * 2131492922, to 2131493027, just below where the first run starts.
 */
package resid;

public final class Layouts {
    public static int res_7f0c00a4 = 2131493028;
    public static int res_7f0c00a5 = 2131493029;
    public static int res_7f0c00a6 = 2131493030;
    public static int res_7f0c00a9 = 2131493033;
    public static int res_7f0c00aa = 2131493034;
    public static int res_7f0c00b0 = 2131493040;
    public static int res_7f0c00b1 = 2131493041;
    /**
     * The order restarts here at the table's smallest value. The whole band lies above every
     * Integers value and below the single Menus value.
     */
    public static int res_7f0c003a = 2131492922;
    public static int res_7f0c003b = 2131492923;
    public static int res_7f0c003c = 2131492924;
    public static int res_7f0c003d = 2131492925;
    public static int res_7f0c003e = 2131492926;
    public static int res_7f0c003f = 2131492927;
    public static int res_7f0c0041 = 2131492929;
    public static int res_7f0c0042 = 2131492930;
    public static int res_7f0c0043 = 2131492931;
    public static int res_7f0c0044 = 2131492932;
    public static int res_7f0c0045 = 2131492933;
    public static int res_7f0c0046 = 2131492934;
    public static int res_7f0c0047 = 2131492935;
    public static int res_7f0c0048 = 2131492936;
    public static int res_7f0c008b = 2131493003;
    public static int res_7f0c008c = 2131493004;
    public static int res_7f0c008d = 2131493005;
    public static int res_7f0c008f = 2131493007;
    public static int res_7f0c0090 = 2131493008;
    public static int res_7f0c0091 = 2131493009;
    public static int res_7f0c009a = 2131493018;
    public static int res_7f0c009b = 2131493019;
    public static int res_7f0c009c = 2131493020;
    public static int res_7f0c009e = 2131493022;
    public static int res_7f0c00a0 = 2131493024;
    public static int res_7f0c00a3 = 2131493027;
}
