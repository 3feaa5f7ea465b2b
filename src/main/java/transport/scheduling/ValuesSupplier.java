/*
 * A Guard.Section that holds a worker and a raw Map; execute passes both to the static
 * SchedulerWorker.h and returns its result.
 */
package transport.scheduling;

import java.util.Map;

import sync.Guard;

public final class ValuesSupplier
  implements Guard.Section
{
  public final SchedulerWorker worker;
  public final Map values;
  
  public ValuesSupplier(SchedulerWorker paramWorker, Map paramMap)
  {
    worker = paramWorker;
    values = paramMap;
  }
  
  @Override
  public final Object execute()
  {
    return SchedulerWorker.h(worker, values);
  }
}
