/*
 * Adapts a discovery listener to Runnable: each run passes the stored listener to
 * RadarDiscoveryListener.runScanComplete.
 */
package com.dorsanor.btfirewall.lib.radar;

public final class RadarUpdateRunnable implements Runnable {

    public final RadarActivity.RadarDiscoveryListener scanner;

    public RadarUpdateRunnable(RadarActivity.RadarDiscoveryListener scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        RadarActivity.RadarDiscoveryListener.runScanComplete(scanner);
    }
}
