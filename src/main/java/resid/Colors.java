/*
 * Holds non-final static int fields whose values strictly increase in declaration order, from
 * 2131230885 to 2131231051, a band above every Dimens value and below every Ids value.
 */
package resid;

public final class Colors {
    public static int res_7f0800a5 = 2131230885;
    public static int res_7f0800bf = 2131230911;
    public static int res_7f0800fd = 2131230973;
    public static int res_7f08011d = 2131231005;
    public static int res_7f08011f = 2131231007;
    public static int res_7f080127 = 2131231015;
    public static int res_7f080128 = 2131231016;
    public static int res_7f080129 = 2131231017;
    public static int res_7f080132 = 2131231026;
    public static int res_7f080133 = 2131231027;
    public static int res_7f080135 = 2131231029;
    public static int res_7f08013b = 2131231035;
    public static int res_7f08014b = 2131231051;
}
