package app.events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.x_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * An observer is only called once for each value that was explicitly set.
 */

public class SingleEventLiveData<T> extends x_2<T> {

    /**
     * One flag is shared by all observers, so only the first observer to receive a value gets it.
     * Later observers find it already consumed.
     */
    private final AtomicBoolean pending = new AtomicBoolean (false);

    @Override
    public void observe (LifecycleOwner owner, final Observer <? super T> observer) {

        // Forward only values that are still pending
        super.observe (owner, new Observer<T> () {

            @Override
            public void onChanged (T t) {
                // Clearing the flag atomically stops a second delivery of the same value.
                if (pending.compareAndSet (true, false)) {
                    observer. onChanged (t);
                }
            }

        });
    }

    @Override
    public void l (T t) {
        // Marked pending before being passed on, so the wrapped observer forwards it.
        pending.set (true);
        super. l (t);
    }

    @Override
    public void n (T t) {
        pending.set (true);
        super. n (t);
    }
}
