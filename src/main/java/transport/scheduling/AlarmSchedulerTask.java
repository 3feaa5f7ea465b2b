/*
 * A Runnable whose run method makes one static call, AlarmManagerSchedulerBroadcastReceiver.a(),
 * with no arguments.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class AlarmSchedulerTask
  implements Runnable
{
  @Override
  public final void run()
  {
    AlarmManagerSchedulerBroadcastReceiver.a();
  }
}
