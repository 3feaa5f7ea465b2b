/*
 * Resource ids that AdsHelper passes to Context.getString to read the test device ids.
 */
package app.ads;

public final class StringResourceIds {
    public static int testDeviceId1 = 2131951764;
    public static int testDeviceId2 = 2131951765;
    public static int testDeviceId3 = 2131951766;
}
