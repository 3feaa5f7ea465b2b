/*
 * Holds a table of public static int values and nothing else, with no methods or logic. The fields
 * are not final, so they are not compile-time constants: each read fetches the current value at
 * run time, the first such access initializes the class, and an assignment anywhere changes what
 * every reader sees.
 */
package resid;

public final class Attrs {
    /**
     * Values strictly increase in declaration order, from 2130968625 in this first field to
     * 2130969849 in the last, so no two fields here share a value.
     */
    public static int res_7f040031 = 2130968625;
    /**
     * Every value exceeds half of Integer.MAX_VALUE (2147483647), so adding any two of them
     * overflows int: 2130968625 + 2130968637 = 4261937262, which wraps to -33030034.
     */
    public static int res_7f04003d = 2130968637;
    public static int res_7f040046 = 2130968646;
    public static int res_7f04005f = 2130968671;
    public static int res_7f040090 = 2130968720;
    public static int res_7f040091 = 2130968721;
    public static int res_7f040093 = 2130968723;
    public static int res_7f0400c9 = 2130968777;
    public static int res_7f0400e7 = 2130968807;
    public static int res_7f04010a = 2130968842;
    public static int res_7f040112 = 2130968850;
    public static int res_7f040113 = 2130968851;
    public static int res_7f040115 = 2130968853;
    public static int res_7f040119 = 2130968857;
    public static int res_7f04012a = 2130968874;
    public static int res_7f04012c = 2130968876;
    public static int res_7f040134 = 2130968884;
    public static int res_7f04013c = 2130968892;
    public static int res_7f040144 = 2130968900;
    public static int res_7f040146 = 2130968902;
    public static int res_7f0401c4 = 2130969028;
    public static int res_7f0401c6 = 2130969030;
    public static int res_7f0401c7 = 2130969031;
    public static int res_7f0401c8 = 2130969032;
    public static int res_7f0401d1 = 2130969041;
    public static int res_7f040219 = 2130969113;
    public static int res_7f040284 = 2130969220;
    public static int res_7f040285 = 2130969221;
    public static int res_7f040318 = 2130969368;
    public static int res_7f04031d = 2130969373;
    public static int res_7f04031e = 2130969374;
    public static int res_7f040321 = 2130969377;
    public static int res_7f04032b = 2130969387;
    public static int res_7f04032c = 2130969388;
    public static int res_7f040331 = 2130969393;
    public static int res_7f040333 = 2130969395;
    public static int res_7f040341 = 2130969409;
    public static int res_7f040366 = 2130969446;
    public static int res_7f040369 = 2130969449;
    public static int res_7f04036a = 2130969450;
    public static int res_7f04036c = 2130969452;
    public static int res_7f04036d = 2130969453;
    public static int res_7f04036e = 2130969454;
    public static int res_7f04036f = 2130969455;
    public static int res_7f040370 = 2130969456;
    public static int res_7f040374 = 2130969460;
    public static int res_7f040375 = 2130969461;
    public static int res_7f040376 = 2130969462;
    public static int res_7f040378 = 2130969464;
    public static int res_7f040379 = 2130969465;
    public static int res_7f04037b = 2130969467;
    public static int res_7f04037c = 2130969468;
    public static int res_7f040395 = 2130969493;
    public static int res_7f040398 = 2130969496;
    public static int res_7f0403dd = 2130969565;
    public static int res_7f040427 = 2130969639;
    public static int res_7f040428 = 2130969640;
    public static int res_7f040429 = 2130969641;
    public static int res_7f040446 = 2130969670;
    public static int res_7f040447 = 2130969671;
    public static int res_7f040448 = 2130969672;
    public static int res_7f040449 = 2130969673;
    public static int res_7f04044a = 2130969674;
    public static int res_7f04044b = 2130969675;
    public static int res_7f04044c = 2130969676;
    public static int res_7f040480 = 2130969728;
    public static int res_7f04048f = 2130969743;
    public static int res_7f0404a1 = 2130969761;
    public static int res_7f0404ae = 2130969774;
    public static int res_7f0404bf = 2130969791;
    public static int res_7f0404ca = 2130969802;
    /**
     * The whole band from 2130968625 to 2130969849 lies above every Drawables value and below
     * every Bools value, so no value here equals one in those tables.
     */
    public static int res_7f0404f9 = 2130969849;
}
