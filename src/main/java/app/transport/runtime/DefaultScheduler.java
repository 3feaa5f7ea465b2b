/*
 * Schedules events off the caller's thread: a() queues a SchedulingRunnable on the executor, which
 * runs scheduleEvent. That looks up the backend named by the context, lets it rewrite the event,
 * then hands a ScheduleCallable to the guard, so that persistAndSchedule calls the work scheduler
 * and then the event store with the rewritten event. The callback gets null on success, or the
 * exception for a missing backend or any failure on the way.
 */
package app.transport.runtime;

import e6.o_2;
import e6.t_2;

import f6.m_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import transport.scheduling.x_2;

public class DefaultScheduler implements k6.e_2 {
    /**
     * Named after t_2, not this class, so these warnings follow that logger's configuration.
     */
    private static final Logger logger = Logger.getLogger(t_2.class.getName());
    private final Executor executor;
    private final f6.e_2 backendRegistry;
    private final x_2 eventStore;
    private final m6.d_2 workScheduler;
    private final n6.b_2 guard;

    public DefaultScheduler(Executor executor, f6.e_2 backendRegistry, x_2 eventStore, m6.d_2 workScheduler, n6.b_2 guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }

    /**
     * Returns at once; the callback runs on whichever thread the executor uses for the task.
     */
    @Override
    public void a(final o_2 transportContext, final e6.i_2 event, final c6.h_2 callback) {
        this.executor.execute(
                new SchedulingRunnable(this, transportContext, callback, event));
    }

    public static void scheduleEvent(DefaultScheduler scheduler, o_2 transportContext, c6.h_2 callback, e6.i_2 event) {
        try {
            m_2 transportBackend = scheduler.backendRegistry.a(transportContext.b());
            if (transportBackend == null) {
                String message = String.format("Transport backend '%s' is not registered", transportContext.b());
                logger.warning(message);
                // A missing backend is reported through the callback, not thrown, and nothing is
                // persisted.
                callback.a(new IllegalArgumentException(message));
                return;
            }

            e6.i_2 overriddenEvent = transportBackend.b(event);
            scheduler.guard.a(new ScheduleCallable(scheduler, transportContext, overriddenEvent));

            callback.a(null);
        } catch (Exception exception) {
            logger.warning("Error scheduling event " + exception.getMessage());
            callback.a(exception);
        }
    }

    public static Object persistAndSchedule(DefaultScheduler scheduler, o_2 transportContext, e6.i_2 event) {
        scheduler.workScheduler.s(transportContext, event);
        scheduler.eventStore.b(transportContext, 1);
        return null;
    }
}
