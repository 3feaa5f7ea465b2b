/*
 * Fetches a Bundle parcelable by key and class, returning it as an untyped Object.
 */
package app.faq.ui;

import android.os.Bundle;

/**
 * Wrapper for {@code Bundle.getParcelable(String, Class)}.
 */
public final class BundleUtils {
    @SuppressWarnings("unchecked")
    public static Object getParcelableCompat(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelable(key, clazz);
    }
}
