/*
 * A Guard.Section that carries a worker and an Iterable of events; execute passes both to the
 * static SchedulerWorker.e and returns its result.
 */
package transport.scheduling;

import sync.Guard;

public final class EventsSupplier
  implements Guard.Section
{
  public final Iterable events;
  public final SchedulerWorker worker;
  
  public EventsSupplier(SchedulerWorker paramWorker, Iterable paramIterable)
  {
    worker = paramWorker;
    events = paramIterable;
  }
  
  @Override
  public final Object execute()
  {
    return SchedulerWorker.e(worker, events);
  }
}
