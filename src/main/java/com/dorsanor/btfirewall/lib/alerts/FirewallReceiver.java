/*
 * Forwards each received broadcast to EventProcessingService as queued work, but only when
 * blocking or logging is enabled.
 */
package com.dorsanor.btfirewall.lib.alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import settings.FirewallSettings;

public class FirewallReceiver extends BroadcastReceiver
  {
  @Override
  public void onReceive(Context context, Intent intent)
    {
    FirewallSettings fw = (FirewallSettings) FirewallSettings.getInstance(context);

    boolean block = fw.isBlockEnabled();
    boolean log   = fw.isLogEnabled();

    // The alert setting alone does not cause processing.
    if (!block && !log)
      return;

    EventProcessingService.enqueueEvent(context, intent);
    }
  }
