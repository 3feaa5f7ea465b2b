/*
 * DefaultScheduler.a creates one per incoming event and hands it to the executor, so scheduleEvent
 * runs on the executor's thread. It carries the event before any backend rewrite, along with the
 * callback that scheduleEvent notifies.
 */
package app.transport.runtime;

/**
 * Runnable that runs {@link DefaultScheduler#scheduleEvent} with the captured arguments.
 */
public final class SchedulingRunnable implements Runnable {
    public final DefaultScheduler scheduler;
    public final e6.o_2 transportContext;
    public final c6.h_2 callback;
    public final e6.i_2 event;

    public SchedulingRunnable(DefaultScheduler scheduler, e6.o_2 transportContext,
            c6.h_2 callback, e6.i_2 event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        DefaultScheduler.scheduleEvent(scheduler, transportContext, callback, event);
    }
}
