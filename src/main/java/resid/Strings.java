/*
 * Holds non-final static int fields in two ascending runs. The opening fields climb from
 * 2131951980 to 2131952086, then the order restarts at the table's smallest value, 2131951704, and
 * climbs to 2131951979, one below the opening value. Because the fields are not final, their
 * values are read at run time and are not copied into callers at compile time.
 */
package resid;

public final class Strings {
    public static int res_7f13016c = 2131951980;
    public static int res_7f13016d = 2131951981;
    public static int res_7f13016e = 2131951982;
    public static int res_7f13016f = 2131951983;
    public static int res_7f130170 = 2131951984;
    public static int res_7f130171 = 2131951985;
    public static int res_7f130172 = 2131951986;
    public static int res_7f130174 = 2131951988;
    public static int res_7f130176 = 2131951990;
    public static int res_7f13017a = 2131951994;
    public static int res_7f13017b = 2131951995;
    public static int res_7f13017c = 2131951996;
    public static int res_7f13017d = 2131951997;
    public static int res_7f13017e = 2131951998;
    public static int res_7f13017f = 2131951999;
    public static int res_7f130180 = 2131952000;
    public static int res_7f130181 = 2131952001;
    public static int res_7f1301b1 = 2131952049;
    /**
     * At 2131952086, this is the largest value, 37 above the previous field's 2131952049.
     */
    public static int res_7f1301d6 = 2131952086;
    /**
     * This is the restart point. The whole table spans 2131951704 to 2131952086, above the Menus
     * value and below every Styles value.
     */
    public static int res_7f130058 = 2131951704;
    public static int res_7f13006a = 2131951722;
    public static int res_7f13006b = 2131951723;
    public static int res_7f13006c = 2131951724;
    public static int res_7f13006d = 2131951725;
    public static int res_7f1300a1 = 2131951777;
    public static int res_7f1300a4 = 2131951780;
    public static int res_7f1300cf = 2131951823;
    public static int res_7f1300ec = 2131951852;
    public static int res_7f13014e = 2131951950;
    public static int res_7f130157 = 2131951959;
    public static int res_7f130158 = 2131951960;
    public static int res_7f130159 = 2131951961;
    public static int res_7f13015a = 2131951962;
    public static int res_7f13015b = 2131951963;
    public static int res_7f13015c = 2131951964;
    public static int res_7f13015f = 2131951967;
    public static int res_7f130160 = 2131951968;
    public static int res_7f130161 = 2131951969;
    public static int res_7f130164 = 2131951972;
    public static int res_7f130166 = 2131951974;
    public static int res_7f130167 = 2131951975;
    public static int res_7f130168 = 2131951976;
    public static int res_7f130169 = 2131951977;
    public static int res_7f13016a = 2131951978;
    public static int res_7f13016b = 2131951979;
}
