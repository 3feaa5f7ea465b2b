/*
 * Holds one LiveData flag for the whole process. The synchronized getInstance creates it lazily,
 * so concurrent first calls still share one holder; setEnabled writes the flag and observers read
 * it.
 */
package ads;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Process-wide switch for banner ads: true while the user has no paid subscription.
 */
public final class AdStateHolder {

    private static AdStateHolder instance = null;

    /**
     * Starts false, so readers see no ads until setEnabled(true) runs.
     */
    private final MutableLiveData<Boolean> adState = new MutableLiveData<>(false);

    private AdStateHolder() {
    }

    public static synchronized AdStateHolder getInstance() {
        if (instance == null) {
            instance = new AdStateHolder();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        adState.setValue(enabled);
    }

    public LiveData<Boolean> getAdState() {
        return adState;
    }
}
