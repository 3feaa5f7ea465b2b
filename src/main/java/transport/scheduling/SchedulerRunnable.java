/*
 * Stores a worker, a target, an attempt count and a callback, and when run passes all four to the
 * static SchedulerWorker.i, so that call can be queued as a Runnable.
 */
package transport.scheduling;

import target.Target;

public final class SchedulerRunnable
  implements Runnable
{
  public final Runnable callback;
  public final int attempt;
  public final Target target;
  public final SchedulerWorker worker;
  
  public SchedulerRunnable(SchedulerWorker paramWorker, Target paramTarget, int paramInt, Runnable paramRunnable)
  {
    target = paramTarget;
    worker = paramWorker;
    attempt = paramInt;
    callback = paramRunnable;
  }
  
  @Override
  public final void run()
  {
    SchedulerWorker.i(worker, target, attempt, callback);
  }
}
