/*
 * Forwards an intent to Context.startForegroundService, a call available only from API level 26,
 * so callers check the version before calling it.
 */
package app.firewall.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class ForegroundServiceStarter {
    public static ComponentName startForegroundService(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
