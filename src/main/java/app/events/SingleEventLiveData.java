package app.events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * An observer is only called once for each value that was explicitly set.
 */

public class SingleEventLiveData<T> extends MutableLiveData<T> {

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
    public void setValue (T t) {
        // Marked pending before being passed on, so the wrapped observer forwards it.
        pending.set (true);
        super. setValue (t);
    }

    @Override
    public void postValue (T t) {
        pending.set (true);
        super. postValue (t);
    }
}
