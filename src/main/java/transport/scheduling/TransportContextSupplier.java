/*
 * A Guard.Section that holds a worker and a target; execute passes both to the static
 * SchedulerWorker.a and returns what that call gives back.
 */
package transport.scheduling;

import sync.Guard;
import target.Target;

public final class TransportContextSupplier
  implements Guard.Section
{
  public final Target target;
  public final SchedulerWorker worker;
  
  public TransportContextSupplier(SchedulerWorker paramWorker, Target paramTarget)
  {
    worker = paramWorker;
    target = paramTarget;
  }
  
  @Override
  public final Object execute()
  {
    return SchedulerWorker.a(worker, target);
  }
}
