/*
 * Each entry opens its own FirewallDatabase and closes it in finally, so a failed insert still
 * releases it.
 */
package logging;

import android.content.Context;

import app.firewall.storage.FirewallDatabase;

/** Adds lines to the firewall log. */
public class LogRepository {
    private final Context context;

    public LogRepository(Context context) {
        // Keeps the application context, so the repository holds no activity.
        this.context = context.getApplicationContext();
    }

    public void addEntry(String message) {
        FirewallDatabase db = new FirewallDatabase(context);
        try {
            db.insertFirewallLog(message);
        } finally {
            db.close();
        }
    }
}
