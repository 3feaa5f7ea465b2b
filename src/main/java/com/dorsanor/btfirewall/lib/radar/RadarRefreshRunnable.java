/*
 * Adapts a discovery listener to Runnable: each run passes the stored listener to
 * RadarDiscoveryListener.runErrorStatus.
 */
package com.dorsanor.btfirewall.lib.radar;

public final class RadarRefreshRunnable implements Runnable {

    public final RadarActivity.RadarDiscoveryListener scanner;

    public RadarRefreshRunnable(RadarActivity.RadarDiscoveryListener scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        RadarActivity.RadarDiscoveryListener.runErrorStatus(scanner);
    }
}
