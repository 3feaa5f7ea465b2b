/*
 * Records when a discovery alert and each per-device alert were last shown, and reports whether
 * that was within ten seconds. Both maps are static, so every instance shares the same history.
 */
package app.bluetooth.alerts;

import android.bluetooth.BluetoothAdapter;

import java.util.HashMap;
import java.util.Map;

public class EventTimestamps {
  private static final Map<String, Long> discoveryStarts = new HashMap<>();
  private static final Map<String, Long> deviceTimes = new HashMap<>();

  private long now() {
    return System.currentTimeMillis();
  }

  void markDevice(String address) {
    deviceTimes.put(address, now());
  }

  void markDiscoveryStarted() {
    discoveryStarts.put(BluetoothAdapter.ACTION_DISCOVERY_STARTED, now());
  }

  boolean isDeviceRecent(String address) {
    Long ts = deviceTimes.get(address);
    if (ts == null) return false;
    // The bound is inclusive: after an alert at t=0, a check at exactly 10,000 ms still counts as
    // recent, and one at 10,001 ms does not.
    return (now() - ts) <= 10_000;
  }

  boolean isDiscoveryRecent() {
    Long ts = discoveryStarts.get(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
    if (ts == null) return false;
    return (now() - ts) <= 10_000;
  }
}
