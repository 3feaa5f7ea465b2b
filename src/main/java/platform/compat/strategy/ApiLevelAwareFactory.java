/*
 * Picks the random-source strategy by platform level. createStrategy returns a
 * ThreadLocalRandomSource at SDK level 34 or higher and otherwise defers to the parent factory.
 * The level is read once, reflectively, when the nested holder class is first touched.
 */
package platform.compat.strategy;

import platformbase.BasePlatformFactory;
import app.random.ThreadLocalRandomSource;
import rng.RandomSource;

public class ApiLevelAwareFactory extends BasePlatformFactory {

    private final boolean isApiAtLeast(int level) {
        Integer n = SdkVersionHolder.sdkInt;
        // An unknown level counts as new enough, so where SDK_INT cannot be read the
        // ThreadLocalRandomSource branch is taken.
        return (n == null) || (n >= level);
    }

    @Override
    public RandomSource createStrategy() {
        if (isApiAtLeast(34)) {
            return new ThreadLocalRandomSource();
        }
        return super.createStrategy();
    }

    // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive
    private static final class SdkVersionHolder {
        public static final SdkVersionHolder instance = new SdkVersionHolder();
        public static final Integer sdkInt;

        static {
            Integer sdk = null;
            Integer value;
            try {
                Object item = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                value = (item instanceof Integer) ? (Integer) item : null;
            } catch (Throwable error) {
                value = null;
            }

            if (value != null) {
                int n = value.intValue();
                // Zero or negative readings are dropped to null, which isApiAtLeast then treats as
                // passing.
                if (n > 0) {
                    sdk = value;
                }
            }

            sdkInt = sdk;
        }
    }
}
