/*
 * Resets BluetoothManagerProxy's singleton between tests by clearing its private static field.
 */
package bluetooth;

import java.lang.reflect.Field;

/**
 * The proxy keeps the adapter of the application that first asked; each test has its own, so
 * tests that use the adapter forget the proxy first.
 */
public final class BluetoothManagerProxyTestSupport {

    private BluetoothManagerProxyTestSupport() {
    }

    public static void forget() throws ReflectiveOperationException {
        // Looked up by name, so renaming the field makes forget throw NoSuchFieldException.
        // set(null, null) writes the static field with no receiver object.
        Field instance = BluetoothManagerProxy.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
