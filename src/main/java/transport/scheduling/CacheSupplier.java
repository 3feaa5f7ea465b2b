/*
 * A Guard.Section that holds a Cache and returns its read() result, so the read waits until
 * execute is called.
 */
package transport.scheduling;

import store.Cache;
import sync.Guard;

public final class CacheSupplier
  implements Guard.Section
{
  public final Cache cache;
  
  public CacheSupplier(Cache paramCache)
  {
    cache = paramCache;
  }
  
  @Override
  public final Object execute()
  {
    return cache.read();
  }
}
