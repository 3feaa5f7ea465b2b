package app.firewall.ui;

/**
 * Layout resource ids, in ascending order.
 */
public final class LayoutIds {
    /**
     * These fields are not final, so reassigning one affects every later reader.
     */
    public static int firstLayout = 2131492903;
    public static int secondLayout = 2131492938;
    public static int thirdLayout = 2131492983;
}
