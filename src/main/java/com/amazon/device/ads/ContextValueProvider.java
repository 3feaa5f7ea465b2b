/*
 * Defines a strategy that derives a string from a Context; the nested implementation ignores its
 * Context and always yields null.
 */
package com.amazon.device.ads;

import android.content.Context;

/**
 * Interface for providing values from a context.
 */
interface ContextValueProvider {
    String resolveValue(Context context);

    class NullContextValueProvider implements ContextValueProvider {
        @Override
        public String resolveValue(final Context context) {
            return null;
        }
    }
}
