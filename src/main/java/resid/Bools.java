/*
 * Holds only non-final static int fields, not booleans, declared in strictly increasing order from
 * 2131099736 to 2131100454.
 */
package resid;

public final class Bools {
    public static int res_7f060058 = 2131099736;
    public static int res_7f060074 = 2131099764;
    public static int res_7f060078 = 2131099768;
    public static int res_7f060079 = 2131099769;
    public static int res_7f06007a = 2131099770;
    public static int res_7f06007b = 2131099771;
    public static int res_7f0602ee = 2131100398;
    public static int res_7f060307 = 2131100423;
    public static int res_7f060322 = 2131100450;
    public static int res_7f060323 = 2131100451;
    public static int res_7f060326 = 2131100454;
}
