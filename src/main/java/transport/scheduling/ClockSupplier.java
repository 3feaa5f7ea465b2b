/*
 * A Guard.Section that holds a ClockSource and returns its read() result only when execute is
 * called.
 */
package transport.scheduling;

import store.ClockSource;
import sync.Guard;

public final class ClockSupplier
  implements Guard.Section
{
  public final ClockSource clockSource;
  
  public ClockSupplier(ClockSource paramClockSource)
  {
    clockSource = paramClockSource;
  }
  
  @Override
  public final Object execute()
  {
    return clockSource.read();
  }
}
