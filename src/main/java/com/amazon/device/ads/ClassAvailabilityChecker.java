package com.amazon.device.ads;

/**
 * Used as a wrapper around checking whether classes are available.
 */
class ClassAvailabilityChecker {
    /** Used to check if a class is available to the JVM. */
    public boolean isClassAvailable(String className) {
        try {
            // Class.forName also initializes the class on first load, running its static
            // initializers.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
