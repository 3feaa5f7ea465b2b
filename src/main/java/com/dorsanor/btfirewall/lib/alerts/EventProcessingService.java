/*
 * Receives broadcast intents queued as background work, drops any that match one handled in the
 * last ten seconds, and turns the rest into numeric event ids run through an IntentProcessor along
 * with the current block, log and alert settings. onHandleWork first scans a static buffer of
 * timestamped intents for a match using IntentMatcher. A match goes to a second buffer instead.
 * Otherwise the intent is stamped, buffered and dispatched. After each intent, expired entries are
 * trimmed from the oldest end of the buffer, which is static and locked on itself.
 */
package com.dorsanor.btfirewall.lib.alerts;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

import java.text.SimpleDateFormat;
import java.util.Locale;

import collection.EventBuffer;
import collection.EventQueue;
import firewall.FirewallState;
import settings.FirewallSettings;

public class EventProcessingService extends JobIntentService
  {
  /**
   * Holds TimestampedIntent entries; pruneExpired treats the oldest end as the first to expire.
   */
  private static final EventQueue recentEvents = new EventBuffer();

  /**
   * Collects intents judged duplicates; nothing in this class reads them back or dispatches them.
   */
  private static final EventQueue duplicateHandler = new EventBuffer();


  private final IntentMatcher intentMatcher = new IntentMatcher();

  /**********************************************************
   * Map the intent's action to an event id and run the processor
   *
   */
  private void dispatchIntent(Intent intent)
    {
    // One instance serves both as the FirewallState handed to the processor and, after the cast,
    // as the source of the three flags.
    FirewallState fw = FirewallSettings.getInstance(this);
    FirewallSettings settings = (FirewallSettings) fw;

    boolean block = settings.isBlockEnabled();
    boolean   log = settings.isLogEnabled();
    boolean alert = settings.isAlertEnabled();

    IntentProcessor procX;

    String action = intent.getAction();

    int bluetoothState = -1;

    // The processor is built before the action is examined; the branches below only set its event
    // type, plus the device for bond changes.
    procX = new IntentProcessor(block, log,  alert,  fw, this, intent);

    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
      {
      // A missing extra yields -1, which matches no case, so no event type is set.
      bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

      switch(bluetoothState)
        {
        case BluetoothAdapter.STATE_OFF        : procX.setEventType(4);
                    break;

        case BluetoothAdapter.STATE_TURNING_OFF: procX.setEventType(3);
                    break;

        case BluetoothAdapter.STATE_ON         : procX.setEventType(2);
                    break;

        case BluetoothAdapter.STATE_TURNING_ON : procX.setEventType(1);
                    break;
        }
      }
    else
      if (Intent.ACTION_PACKAGE_ADDED.equals(action))
        procX.setEventType(13);

      else if (Intent.ACTION_PACKAGE_REMOVED.equals(action))
        procX.setEventType(14);

      else if (Intent.ACTION_PACKAGE_REPLACED.equals(action))
        procX.setEventType(15);

      else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action))
        procX.setEventType(5);

      else if (BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED.equals(action))
        procX.setEventType(6);

      else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action))
        procX.setEventType(7);

      else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
        procX.setEventType(8);

      else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
        {
        Bundle bundle = intent.getExtras();

        // Bond changes name the device they concern, so event 9 is the only one that also passes a
        // device.
        BluetoothDevice device = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);

        procX.setEventType(9);
        procX.setDevice(device);
        }

      else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))
        procX.setEventType(10);

      else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action))
        ;

      else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
        procX.setEventType(12);

      else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action))
        {
        }

      else
        {
        }

    // run is reached for every action, including those whose branch sets no event type.
    procX.run();
    }

  /**********************************************************
   * Allow broadcast receivers to feed events into the processing queue
   *
   */
  static void enqueueEvent(Context context, Intent intent)
    {
    // Every call uses the same job id, 1001, so all events go to this one queue of work.
    final int JOB_ID = 1001;

    enqueueWork(context, EventProcessingService.class, JOB_ID, intent);
    }

  /**********************************************************
   * Duplicate check
   *
   */
  private boolean isDuplicate(Intent candidate)
    {
    int size;

    // Holding the lock keeps other threads from adding or pruning entries while indexes are read.
    synchronized (EventProcessingService.recentEvents)
      {
      size = EventProcessingService.recentEvents.size();

      for (int index = 0; index < size; index++)
        if (matchesRecent((TimestampedIntent)EventProcessingService.recentEvents.get(index), candidate))
          return true;

      return false;
      }
    }

  /**********************************************************
   *
   * True if the event is more than 10 seconds old
   */
  private boolean isExpired(TimestampedIntent eventX)
    {
    long age        = eventX.getTimestamp();

    // For example, an entry stamped at 1,000 ms is expired at 11,001 ms but not at 11,000, since
    // the test is strictly greater.
    return (System.currentTimeMillis() - age) > 10_000; // over 10 seconds old
    }

  /**********************************************************
   * Duplicate check between intent and one from buffer
   *
   */
  private boolean matchesRecent(TimestampedIntent bufferX, Intent candidate)
    {
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss:SS", Locale.ENGLISH);

    // Stale entries are rejected here too, so a match can't come from an entry that pruneExpired
    // has not yet removed.
    long age = bufferX.getTimestamp();

    // buffered intents older than 10 seconds never match

    if ((System.currentTimeMillis() - age) > 10_000)
      return false;

    Intent fromBuffer = bufferX.getIntent();

    return intentMatcher.matches(fromBuffer, candidate);
    }

  /**********************************************************
   *
   * Drop expired events from the head of the buffer
   */
  private void pruneExpired()
    {
    synchronized (EventProcessingService.recentEvents)
      {
      // Only a run of expired entries at the oldest end is removed; the loop stops at the first
      // one still within ten seconds.
      while (!EventProcessingService.recentEvents.isEmpty())
        {
        TimestampedIntent eventX = (TimestampedIntent)EventProcessingService.recentEvents.peekOldest();

        if (isExpired(eventX))
          EventProcessingService.recentEvents.removeOldest();
        else
          break;
        }
      }
    }

  /**********************************************************
   * Process the intent
   *
   */
  @Override
  protected void onHandleWork(Intent intent)
    {
    // A duplicate is not added to recentEvents, so it doesn't extend the window: the first copy's
    // timestamp decides when matching stops.
    if (isDuplicate(intent))
      duplicateHandler.add(intent);
    else
      {
      synchronized (EventProcessingService.recentEvents)
        {
        // The stamp records when the work is handled, not when the broadcast arrived.
        TimestampedIntent eventX = new TimestampedIntent(System.currentTimeMillis(), intent);

        EventProcessingService.recentEvents.add(eventX);
        }

      dispatchIntent(intent);
      }

    // Pruning runs after both branches, so stale entries are cleared even when only duplicates
    // arrive.
    pruneExpired();
    }
  }
