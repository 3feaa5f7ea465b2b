/*
 * Built by DefaultScheduler.scheduleEvent with the event as returned by the backend, not the
 * original, and handed to n6.b_2.a; its a() result is always null, because persistAndSchedule
 * returns only null.
 */
package app.transport.runtime;

/**
 * Critical section that runs {@link DefaultScheduler#persistAndSchedule} with the captured arguments.
 */
public final class ScheduleCallable implements n6.b_2.a_2 {
    public final DefaultScheduler scheduler;
    public final e6.o_2 transportContext;
    public final e6.i_2 event;

    public ScheduleCallable(DefaultScheduler scheduler, e6.o_2 transportContext,
            e6.i_2 event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public Object a() {
        return DefaultScheduler.persistAndSchedule(scheduler, transportContext, event);
    }
}
