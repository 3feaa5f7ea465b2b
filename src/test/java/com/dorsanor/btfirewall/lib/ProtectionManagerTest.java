/*
 * Checks that ProtectionManager starts and stops FirewallMonitoringService and stores the on or
 * off state in FirewallPreferences. It also checks that the created service runs in the foreground
 * and adds one FirewallReceiver for each watched action, which it removes again on destroy.
 * receiversFor counts those receivers before and after, so the checks rest on differences rather
 * than absolute counts.
 */
package com.dorsanor.btfirewall.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.dorsanor.btfirewall.lib.monitoring.receiver.FirewallReceiver;
import com.dorsanor.btfirewall.lib.monitoring.service.FirewallMonitoringService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import bluetooth.firewall.FirewallPreferences;

@RunWith(RobolectricTestRunner.class)
public class ProtectionManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void turningProtectionOnStartsTheMonitoringServiceAndOffStopsIt() {
        ProtectionManager.getInstance().startProtection(app);
        // Robolectric queues the intents of started services, and the next one must be this
        // service rather than another component.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FirewallMonitoringService.class.getName(), started.getComponent().getClassName());
        assertTrue(((FirewallPreferences) FirewallPreferences.getInstance(app)).isFirewallStarted());

        ProtectionManager.getInstance().stopProtection(app);
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(FirewallMonitoringService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(((FirewallPreferences) FirewallPreferences.getInstance(app)).isFirewallStarted());
    }

    @Test
    public void theRunningServiceIsInTheForegroundAndReceivesTheNonExemptBroadcasts() {
        // Baselines come first, so receivers left by other code do not affect the increase of one
        // for each action checked after create.
        int bond = receiversFor(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        int added = receiversFor(Intent.ACTION_PACKAGE_ADDED);
        ServiceController<FirewallMonitoringService> controller =
                Robolectric.buildService(FirewallMonitoringService.class).create();
        // True only once the service has called startForeground with a notification.
        assertTrue(shadowOf(controller.get()).isLastForegroundNotificationAttached());
        assertEquals(bond + 1, receiversFor(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        assertEquals(added + 1, receiversFor(Intent.ACTION_PACKAGE_ADDED));

        controller.destroy();
        assertEquals(bond, receiversFor(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        assertEquals(added, receiversFor(Intent.ACTION_PACKAGE_ADDED));
    }

    /** FirewallReceivers registered for the action. */
    private int receiversFor(String action) {
        int count = 0;
        // Counts only FirewallReceiver instances whose filter holds the action; other receivers
        // for the same action are ignored.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof FirewallReceiver && wrapper.getIntentFilter().hasAction(action)) {
                count++;
            }
        }
        return count;
    }
}
