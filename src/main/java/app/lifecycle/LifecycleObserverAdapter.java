/*
 * Bridges AndroidX lifecycle callbacks to a LifecycleEventHandler. Each onStateChanged call passes
 * the held target, the LifecycleOwner and the event to the static LifecycleEventHandler.dispatch.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverAdapter implements LifecycleEventObserver {
    public final LifecycleEventHandler target;

    public LifecycleObserverAdapter(LifecycleEventHandler target) {
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        LifecycleEventHandler.dispatch(this.target, owner, event);
    }
}
