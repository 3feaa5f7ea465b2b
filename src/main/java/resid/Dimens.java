/*
 * Holds non-final static int fields that are read at run time rather than inlined, with no
 * methods. Unlike the Attrs, Bools and Colors tables, declaration order does not follow value
 * order: for much of the class the fields alternate between a lower and a higher run of values.
 * Checking whether a value is present therefore means scanning every field, not looking at its
 * neighbours.
 */
package resid;

public final class Dimens {
    /**
     * The alternation starts here: this field's 2131165423 is followed by 2131165929 and then by
     * 2131165425, so neighbours in declaration order can be 506 apart in value.
     */
    public static int res_7f0700ef = 2131165423;
    public static int res_7f0702e9 = 2131165929;
    public static int res_7f0700f1 = 2131165425;
    public static int res_7f0702f6 = 2131165942;
    public static int res_7f0700f3 = 2131165427;
    public static int res_7f070303 = 2131165955;
    public static int res_7f0700f4 = 2131165428;
    public static int res_7f070304 = 2131165956;
    public static int res_7f07014f = 2131165519;
    public static int res_7f070305 = 2131165957;
    public static int res_7f0701c0 = 2131165632;
    /**
     * At 2131165958, this is the largest value in the table.
     */
    public static int res_7f070306 = 2131165958;
    /**
     * Up to the next alternating pair, the fields from here run in plain increasing order, from
     * 2131165633 to 2131165770.
     */
    public static int res_7f0701c1 = 2131165633;
    public static int res_7f0701de = 2131165662;
    public static int res_7f0701df = 2131165663;
    public static int res_7f0701e5 = 2131165669;
    public static int res_7f07022c = 2131165740;
    public static int res_7f07022d = 2131165741;
    public static int res_7f07022e = 2131165742;
    public static int res_7f070234 = 2131165748;
    public static int res_7f07023c = 2131165756;
    public static int res_7f07023d = 2131165757;
    public static int res_7f07023e = 2131165758;
    public static int res_7f07023f = 2131165759;
    public static int res_7f070240 = 2131165760;
    public static int res_7f070241 = 2131165761;
    public static int res_7f070242 = 2131165762;
    public static int res_7f070243 = 2131165763;
    public static int res_7f070244 = 2131165764;
    public static int res_7f070245 = 2131165765;
    public static int res_7f070249 = 2131165769;
    public static int res_7f07024a = 2131165770;
    /**
     * Alternation resumes here with the table's smallest value, 2131165280, paired with 2131165771
     * from the higher run on the next field.
     */
    public static int res_7f070060 = 2131165280;
    public static int res_7f07024b = 2131165771;
    public static int res_7f070061 = 2131165281;
    public static int res_7f07024c = 2131165772;
    public static int res_7f070062 = 2131165282;
    public static int res_7f07024d = 2131165773;
    public static int res_7f070067 = 2131165287;
    public static int res_7f07024e = 2131165774;
    public static int res_7f070068 = 2131165288;
    public static int res_7f070250 = 2131165776;
    public static int res_7f07006a = 2131165290;
    public static int res_7f070251 = 2131165777;
    public static int res_7f07006b = 2131165291;
    public static int res_7f070253 = 2131165779;
    public static int res_7f07006f = 2131165295;
    public static int res_7f070259 = 2131165785;
    public static int res_7f070073 = 2131165299;
    public static int res_7f070279 = 2131165817;
    public static int res_7f070074 = 2131165300;
    public static int res_7f07027a = 2131165818;
    public static int res_7f070079 = 2131165305;
    public static int res_7f07027c = 2131165820;
    public static int res_7f07007f = 2131165311;
    public static int res_7f070280 = 2131165824;
    public static int res_7f070088 = 2131165320;
    public static int res_7f070281 = 2131165825;
    public static int res_7f070089 = 2131165321;
    public static int res_7f070282 = 2131165826;
    public static int res_7f07008c = 2131165324;
    public static int res_7f07028d = 2131165837;
    public static int res_7f07008e = 2131165326;
    public static int res_7f07028e = 2131165838;
    public static int res_7f07008f = 2131165327;
    public static int res_7f07028f = 2131165839;
    public static int res_7f0700ae = 2131165358;
    public static int res_7f070290 = 2131165840;
    public static int res_7f0700af = 2131165359;
    public static int res_7f070291 = 2131165841;
    public static int res_7f0700b2 = 2131165362;
    public static int res_7f070292 = 2131165842;
    public static int res_7f0700b3 = 2131165363;
    public static int res_7f0702a8 = 2131165864;
    public static int res_7f0700b4 = 2131165364;
    public static int res_7f0702aa = 2131165866;
    public static int res_7f0700b7 = 2131165367;
    public static int res_7f0702bc = 2131165884;
    public static int res_7f0700bb = 2131165371;
    public static int res_7f0702c7 = 2131165895;
    public static int res_7f0700bd = 2131165373;
    public static int res_7f0702c8 = 2131165896;
    public static int res_7f0700cc = 2131165388;
    /**
     * The last pair is 2131165388 from the lower run and 2131165897 from the higher one. Together
     * the two runs span 2131165280 to 2131165958, a band above all Bools values and below all
     * Colors values.
     */
    public static int res_7f0702c9 = 2131165897;
}
