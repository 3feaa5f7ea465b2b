package app.ads;

/**
 * The fields are static but not final, so these ids can be reassigned at runtime.
 */
public final class StringResourceIds {
    public static int firstStringId = 2131951764;
    public static int secondStringId = 2131951765;
    public static int thirdStringId = 2131951766;
}
