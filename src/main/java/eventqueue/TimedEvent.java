/*
 * An unchanging pair of a timestamp and an intent; the intent reference is stored as given, not
 * copied.
 */
package eventqueue;

import android.content.Intent;

/**
 * An intent with the time, in epoch milliseconds, at which it was queued.
 */
public final class TimedEvent {
    private final long time;
    private final Intent intent;

    public TimedEvent(long time, Intent intent) {
        this.time = time;
        this.intent = intent;
    }

    public long getTime() {
        return time;
    }

    public Intent getIntent() {
        return intent;
    }
}
