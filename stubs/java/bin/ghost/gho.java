package bin.ghost;

/**
 * Stand-in for bin.ghost.gho, a class that ships with the native library "yrf" and is not in the
 * source tree. FirewallApplication calls z(false) once at start-up; the stand-in does nothing.
 */
public final class gho {
    private gho() {
    }

    public static void z(boolean flag) {
    }
}
