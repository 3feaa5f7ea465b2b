package app.firewall.ui;

/**
 * View resource ids, in ascending order.
 */
public final class ViewIds {
    /**
     * These fields are not final, so reassigning one affects every later reader.
     */
    public static int firstView = 2131296557;
    public static int secondView = 2131296559;
    public static int thirdView = 2131296562;
    public static int fourthView = 2131297001;
}
