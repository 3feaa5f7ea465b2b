/*
 * Holds non-final static int fields, read at run time, with no methods. The order is neither
 * sorted nor a single run: it opens with a middle band of values, moves to the highest values
 * interleaved with the lowest, and ends with the band just below the opening one. A lookup by
 * value has to scan every field.
 */
package resid;

public final class Ids {
    /**
     * Values rise by one or a few at a time, from 2131296725 here to 2131296756, before jumping to
     * 2131296860.
     */
    public static int res_7f0901d5 = 2131296725;
    public static int res_7f0901d6 = 2131296726;
    public static int res_7f0901d7 = 2131296727;
    public static int res_7f0901da = 2131296730;
    public static int res_7f0901db = 2131296731;
    public static int res_7f0901dc = 2131296732;
    public static int res_7f0901dd = 2131296733;
    public static int res_7f0901e1 = 2131296737;
    public static int res_7f0901e3 = 2131296739;
    public static int res_7f0901e4 = 2131296740;
    public static int res_7f0901e5 = 2131296741;
    public static int res_7f0901e6 = 2131296742;
    public static int res_7f0901e7 = 2131296743;
    public static int res_7f0901ef = 2131296751;
    public static int res_7f0901f0 = 2131296752;
    public static int res_7f0901f1 = 2131296753;
    public static int res_7f0901f2 = 2131296754;
    public static int res_7f0901f3 = 2131296755;
    public static int res_7f0901f4 = 2131296756;
    public static int res_7f09025c = 2131296860;
    public static int res_7f090276 = 2131296886;
    public static int res_7f09028c = 2131296908;
    public static int res_7f09028d = 2131296909;
    public static int res_7f0902d9 = 2131296985;
    public static int res_7f0902da = 2131296986;
    public static int res_7f0902dd = 2131296989;
    /**
     * The alternation begins with 2131296430, the smallest value in the table, set against
     * 2131296990 from the upper run.
     */
    public static int res_7f0900ae = 2131296430;
    public static int res_7f0902de = 2131296990;
    public static int res_7f0900bd = 2131296445;
    public static int res_7f0902df = 2131296991;
    public static int res_7f0900c1 = 2131296449;
    public static int res_7f0902e0 = 2131296992;
    public static int res_7f0900ca = 2131296458;
    public static int res_7f0902e1 = 2131296993;
    public static int res_7f0900d5 = 2131296469;
    public static int res_7f0902e2 = 2131296994;
    public static int res_7f0900e6 = 2131296486;
    public static int res_7f0902ed = 2131297005;
    public static int res_7f0900e8 = 2131296488;
    public static int res_7f09031c = 2131297052;
    public static int res_7f0900e9 = 2131296489;
    /**
     * At 2131297064, this is the largest value. The table spans 2131296430 to 2131297064, above
     * every Colors value and below every Integers value.
     */
    public static int res_7f090328 = 2131297064;
    public static int res_7f090136 = 2131296566;
    public static int res_7f090166 = 2131296614;
    public static int res_7f0901af = 2131296687;
    public static int res_7f0901b0 = 2131296688;
    public static int res_7f0901b1 = 2131296689;
    public static int res_7f0901b4 = 2131296692;
    public static int res_7f0901b6 = 2131296694;
    public static int res_7f0901b7 = 2131296695;
    public static int res_7f0901b9 = 2131296697;
    public static int res_7f0901c0 = 2131296704;
    public static int res_7f0901cb = 2131296715;
    public static int res_7f0901cd = 2131296717;
    public static int res_7f0901ce = 2131296718;
    public static int res_7f0901cf = 2131296719;
    public static int res_7f0901d0 = 2131296720;
    public static int res_7f0901d2 = 2131296722;
    public static int res_7f0901d3 = 2131296723;
    /**
     * The table ends at 2131296724, one below the opening field's 2131296725.
     */
    public static int res_7f0901d4 = 2131296724;
}
