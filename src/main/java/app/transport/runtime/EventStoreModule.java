/*
 * Builds the x_2 as a new l6.d_2 from the context, m6.d_2 and l6.f_2 arguments.
 */
package app.transport.runtime;

import android.content.Context;

import transport.scheduling.x_2;

public abstract class EventStoreModule {
    static x_2 provideEventStore(Context context, m6.d_2 workScheduler, l6.f_2 backendFactory, o6.a_2 clock) {
        return new l6.d_2(context, workScheduler, backendFactory);
    }
}
