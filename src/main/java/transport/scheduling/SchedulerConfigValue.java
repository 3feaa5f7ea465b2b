/*
 * Holds a Clock and a map of ConfigKey to ConfigValue behind the SchedulerConfig getters, checks
 * both for null on construction, and builds equality, hashing and toString from the two fields.
 */
package transport.scheduling;

import java.util.Map;

import model.ConfigKey;
import time.Clock;

final class SchedulerConfigValue
  extends SchedulerConfig
{
  private final Clock clock;
  private final Map<ConfigKey, SchedulerConfig.ConfigValue> values;
  
  SchedulerConfigValue(Clock paramClock, Map<ConfigKey, SchedulerConfig.ConfigValue> paramMap)
  {
    // Null arguments are rejected here, which lets equals and hashCode call methods on the fields
    // without checks.
    if (paramClock == null) {
      throw new NullPointerException("Null clock");
    }
    clock = paramClock;
    if (paramMap == null) {
      throw new NullPointerException("Null values");
    }
    values = paramMap;
  }
  
  @Override
  Clock getClock()
  {
    return clock;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == this) {
      return true;
    }
    if ((paramObject instanceof SchedulerConfig))
    {
      // Any SchedulerConfig whose getters return an equal clock and equal values counts as equal,
      // not only instances of this class.
      if ((clock.equals(((SchedulerConfig)paramObject).getClock())) && (values.equals(((SchedulerConfig)paramObject).getValues()))) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  Map<ConfigKey, SchedulerConfig.ConfigValue> getValues()
  {
    return values;
  }
  
  @Override
  public int hashCode()
  {
    return (clock.hashCode() ^ 1000003) * 1000003 ^ values.hashCode();
  }
  
  @Override
  public String toString()
  {
    return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
  }
}
