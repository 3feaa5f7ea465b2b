package app.resources;

/**
 * Holds a resource ID that is referenced directly by its numeric value.
 */
public final class ResourceIds {
    /**
     * Not final, so readers get whatever value was last assigned at runtime.
     */
    public static int resourceId = 0x7f130041;
}
