package app.firewall.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorsanor.btfirewall.lib.monitoring.service.FirewallMonitoringService;

/**
 * Controller class to start and stop the Firewall Monitoring Service.
 */
public class FirewallServiceController {

    /**
     * Start the firewall monitoring service
     *
     * @param context the running context
     */
    public void start(Context context) {
        final Intent intent = new Intent(context, FirewallMonitoringService.class);
        // From API 26 the service must call startForeground soon after this start, or the system
        // stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundServiceStarter.startForegroundService(context, intent);
        } else {
            // Older releases have no foreground start, so a plain start is used there.
            context.startService(intent);
        }
    }

    /**
     * Stop the firewall monitoring service
     *
     * @param context the running context
     */
    public void stop(Context context) {
        final Intent intent = new Intent(context, FirewallMonitoringService.class);
        // Stops the service however it was started.
        context.stopService(intent);
    }
}
