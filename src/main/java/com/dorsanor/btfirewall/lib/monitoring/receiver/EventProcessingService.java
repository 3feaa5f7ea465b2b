/*
 * Runs as a JobIntentService worker: FirewallReceiver hands each broadcast to enqueueWork,
 * onHandleWork stamps it with its arrival time and appends it to a static queue, and drainQueue
 * takes events in arrival order. dispatchIntent rereads the firewall preferences for every event,
 * maps the action to an EventHandlerRunnable code and runs it synchronously. The queues are static
 * and shared by every service instance, while the processing flag and last prune time belong to
 * the instance.
 */
package com.dorsanor.btfirewall.lib.monitoring.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import java.util.ArrayDeque;
import java.util.Queue;

import eventqueue.TimedEvent;

import bluetooth.firewall.FirewallPreferences;

import config.PreferenceStore;

/**
 * Queues incoming broadcast intents and handles each of them with an {@link EventHandlerRunnable}.
 * <p>
 * Every intent is stored with its arrival time in the incoming queue. Draining the queue skips
 * expired events, hands the others to an {@link EventHandlerRunnable} and then moves them to the
 * deferred queue. Both queues are pruned of expired events at most once per prune interval.
 */
public class EventProcessingService extends JobIntentService {

    /**
     * Holds events in the order they arrive, so the oldest sits at the head, which pruneExpired
     * depends on.
     */
    private static final Queue<TimedEvent> incomingEvents = new ArrayDeque<>();
    /**
     * Events that were dispatched, appended in processing order and pruned by age like the
     * incoming queue.
     */
    private static final Queue<TimedEvent> deferredEvents = new ArrayDeque<>();
    /**
     * Set while drainQueue runs so that a nested call returns at once instead of draining the same
     * queue twice.
     */
    private boolean processing = false;
    /**
     * -1 lets the first pruneQueues call pass the interval check, since now - (-1) exceeds 10000.
     */
    private long lastPruneTime = -1;

    /** Prune the event queues at most every N milliseconds. */
    private static final long PRUNE_DEFERRED_EVENT_QUEUE_DELAY_MS = 10000L;

    /** Age in milliseconds after which an event is expired. */
    private static final long EVENT_EXPIRE_MS = 10000L;

    /**
     * Prune the event queues of expired events.
     */
    private void pruneQueues() {
        final long now = System.currentTimeMillis();
        // Example: with the last prune at 5000 ms, calls up to and including 15000 ms return
        // early, and the first call after that prunes.
        if(now - lastPruneTime <= PRUNE_DEFERRED_EVENT_QUEUE_DELAY_MS)
            return;
        pruneExpired(incomingEvents);
        pruneExpired(deferredEvents);
        lastPruneTime = System.currentTimeMillis();
    }

    private void dispatchIntent(final Intent intent) {

        // Preferences are read when the event is dispatched, not when it was received, so a
        // setting changed while events wait applies to them.
        PreferenceStore settings = FirewallPreferences.getInstance(this);
        FirewallPreferences preferences = (FirewallPreferences) settings;
        final boolean fsStarted = preferences.isFirewallStarted();
        final boolean loggingEnabled = preferences.isLoggingEnabled();
        final boolean isProcessThisEvent = preferences.isProcessThisEvent();

        final String action = intent.getAction();
        EventHandlerRunnable event =
                new EventHandlerRunnable(fsStarted, loggingEnabled, isProcessThisEvent,
                        settings, this, intent);
        if( BluetoothAdapter.ACTION_STATE_CHANGED.equals(action) ) {
            // States other than the four listed leave the code at -1.
            switch(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                case BluetoothAdapter.STATE_TURNING_OFF:
                    event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_STATE_CHANGED_TURNING_OFF);
                    break;
                case BluetoothAdapter.STATE_OFF:
                    event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_STATE_CHANGED_TURNED_OFF);
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_STATE_CHANGED_TURNING_ON);
                    break;
                case BluetoothAdapter.STATE_ON:
                    event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_STATE_CHANGED_TURNED_ON);
                    break;
            }
        } else if( Intent.ACTION_PACKAGE_ADDED.equals(action) ) {
            event.setEventType(EventHandlerRunnable.EVENT_ACTION_PACKAGE_ADDED);
        } else if( Intent.ACTION_PACKAGE_REMOVED.equals(action) ) {
            event.setEventType(EventHandlerRunnable.EVENT_ACTION_PACKAGE_REMOVED);
        } else if( Intent.ACTION_PACKAGE_REPLACED.equals(action) ) {
            event.setEventType(EventHandlerRunnable.EVENT_ACTION_PACKAGE_REPLACED);
        } else if( BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action) ) {
            event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_SCAN_MODE_CHANGED);
        } else if( BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED.equals(action) ) {
            event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_LOCAL_NAME_CHANGED);
        } else if( BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action) ) {
            event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_DISCOVERY_STARTED);
        } else if( BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action) ) {
            event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_DISCOVERY_FINISHED);
        } else if( BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) ) {

            /* Retrieve the extras */
            BluetoothDevice device = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);

            // Only the bond branch stores the device on the runnable; the ACL handlers read it
            // from the intent themselves.
            event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_BOND_STATE_CHANGED);
            event.setBondDevice(device);
        } else if( BluetoothDevice.ACTION_ACL_CONNECTED.equals(action) ) {
            event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_ACL_CONNECTED);
        } else if( BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action) ) {
            /* no event for a disconnect request */
        } else if( BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action) ) {
            event.setEventType(EventHandlerRunnable.EVENT_ACTION_BT_ACL_DISCONNECTED);
        } else if( BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action) ){
            /* no event for a connection state change */
        }

        // Runs synchronously; for the ignored actions and unknown states the code is -1 and run
        // does nothing.
        event.run();
    }

    static void enqueueWork(final Context context, final Intent intent) {
        // JobIntentService needs the same job id for every enqueue of one service class; 1001 is
        // that fixed id.
        JobIntentService.enqueueWork(context, EventProcessingService.class, 1001, intent);
    }

    private boolean isExpired(final TimedEvent event) {
        long eventTime = event.getTime();
        // Strictly older than 10000 ms: an event that arrived at time 0 is still processed at
        // 10000 and skipped from 10001 on.
        return System.currentTimeMillis() - eventTime > EVENT_EXPIRE_MS;
    }

    private void processEvent(final TimedEvent event) {
        if(isExpired(event))
            return;
        dispatchIntent(event.getIntent());
        // Added only after dispatch returns, so an exception in the handler keeps the event out of
        // this queue.
        deferredEvents.add(event);
    }

    private void drainQueue() {

        if(processing)
            return;

        processing = true;
        while(!incomingEvents.isEmpty()) {
            final TimedEvent event = incomingEvents.poll();
            processEvent(event);
        }

        // Pruning follows the drain and is skipped if less than the prune interval has passed.
        pruneQueues();

        processing = false;
    }

    private void pruneExpired(final Queue<TimedEvent> queue) {
        // Drops expired events from the head only and stops at the first one still fresh, relying
        // on oldest-first order; recursion uses one frame per expired event.
        if(queue.isEmpty())
            return;
        TimedEvent event = queue.peek();
        if(isExpired(event)) {
            queue.poll();
            pruneExpired(queue);
        }
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        /* Store the intent with its arrival time, then process the queue. */
        TimedEvent te = new TimedEvent(System.currentTimeMillis(), intent);
        // The arrival time stamped here later decides expiry, so time spent waiting in the queue
        // counts toward the 10000 ms.
        incomingEvents.add(te);
        drainQueue();
    }
}
