/*
 * Holds non-final static int fields with the highest values of these resid tables, spanning
 * 2132017471 to 2132018388. The order is mostly ascending but wraps. The opening fields run up to
 * 2132018388, except that the second field, 2132018302, sits below the first field's 2132018306,
 * and the remaining fields climb from the smallest value back up.
 */
package resid;

public final class Styles {
    public static int res_7f140482 = 2132018306;
    public static int res_7f14047e = 2132018302;
    public static int res_7f140488 = 2132018312;
    public static int res_7f140489 = 2132018313;
    public static int res_7f14048c = 2132018316;
    public static int res_7f140490 = 2132018320;
    public static int res_7f140491 = 2132018321;
    public static int res_7f1404cc = 2132018380;
    public static int res_7f1404d4 = 2132018388;
    /**
     * From this smallest value on, each field exceeds the one before it, ending at 2132018300, two
     * below the second field's value.
     */
    public static int res_7f14013f = 2132017471;
    public static int res_7f140171 = 2132017521;
    public static int res_7f1401be = 2132017598;
    public static int res_7f1401ee = 2132017646;
    public static int res_7f14021f = 2132017695;
    public static int res_7f140229 = 2132017705;
    public static int res_7f14024e = 2132017742;
    public static int res_7f14027c = 2132017788;
    public static int res_7f140364 = 2132018020;
    public static int res_7f1403a5 = 2132018085;
    public static int res_7f1403a6 = 2132018086;
    public static int res_7f1403a7 = 2132018087;
    public static int res_7f1403a8 = 2132018088;
    public static int res_7f1403a9 = 2132018089;
    public static int res_7f1403aa = 2132018090;
    public static int res_7f1403ab = 2132018091;
    public static int res_7f1403ad = 2132018093;
    public static int res_7f1403ae = 2132018094;
    public static int res_7f1403af = 2132018095;
    public static int res_7f140438 = 2132018232;
    public static int res_7f14043a = 2132018234;
    public static int res_7f14043d = 2132018237;
    public static int res_7f140467 = 2132018279;
    public static int res_7f140468 = 2132018280;
    public static int res_7f140470 = 2132018288;
    public static int res_7f14047c = 2132018300;
}
