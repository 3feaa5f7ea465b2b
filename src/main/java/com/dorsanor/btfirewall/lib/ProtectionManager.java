/*
 * Turns the firewall's started preference on and off and passes each change on to registered
 * listeners in the order they were added. startProtection sets the started flag and then notifies.
 * stopProtection first clears connected devices from the database, then clears the flag and
 * notifies. The Application registers its listener here in onCreate.
 */
package com.dorsanor.btfirewall.lib;

import android.content.Context;

import bluetooth.firewall.FirewallPreferences;

import app.firewall.storage.FirewallDatabase;

import java.util.ArrayList;
import java.util.List;

public final class ProtectionManager {
    public interface ProtectionListener {
        void onProtectionStarted();

        void onProtectionStopped();
    }

    private final List<ProtectionListener> listeners = new ArrayList<>();
    private static ProtectionManager instance;

    private ProtectionManager() {}

    /**
     * Creates the instance lazily on a call that finds none yet.
     */
    public static ProtectionManager getInstance() {
        if (instance == null) {
            synchronized (ProtectionManager.class) {
                instance = new ProtectionManager();
            }
        }
        return instance;
    }

    public void addListener(ProtectionListener listener) {
        listeners.add(listener);
    }

    /**
     * Package-private, so only callers in this package can start protection. The flag is written
     * before the listeners run, so they already see it set.
     */
    void startProtection(Context context) {
        FirewallPreferences prefs =
                (FirewallPreferences)
                        FirewallPreferences.getInstance(context);
        prefs.setFirewallStarted(true);
        notifyStarted();
    }

    public void stopProtection(Context context) {
        FirewallDatabase db = new FirewallDatabase(context);
        // The database is closed in finally even when clearing throws. The exception then
        // propagates, so the flag stays set and no listener hears of the stop.
        try {
            db.clearConnectedDevices();
        } finally {
            db.close();
        }
        FirewallPreferences prefs =
                (FirewallPreferences)
                        FirewallPreferences.getInstance(context);
        prefs.setFirewallStarted(false);
        notifyStopped();
    }

    private void notifyStarted() {
        for (ProtectionListener l : listeners) {
            l.onProtectionStarted();
        }
    }

    private void notifyStopped() {
        for (ProtectionListener l : listeners) {
            l.onProtectionStopped();
        }
    }
}
