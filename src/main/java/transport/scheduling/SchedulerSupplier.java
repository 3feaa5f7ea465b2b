/*
 * A Guard.Section that holds a worker; execute returns the result of the static SchedulerWorker.c
 * called on it.
 */
package transport.scheduling;

import sync.Guard;

public final class SchedulerSupplier
  implements Guard.Section
{
  public final SchedulerWorker worker;
  
  public SchedulerSupplier(SchedulerWorker paramWorker)
  {
    worker = paramWorker;
  }
  
  @Override
  public final Object execute()
  {
    return SchedulerWorker.c(worker);
  }
}
