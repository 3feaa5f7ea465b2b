package com.amazon.device.ads;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A wrapper around the values for creative types
 */
public class CreativeTypes {
    private static final String TAG = "u";

    /**
     * Each type has a display label, returned by toString. Only the two interstitial types carry a
     * reporting code; the others have null.
     */
    public enum CreativeType {
        /** Defines an image banner type */
        IMAGE_BANNER("Image Banner"),

        /** Defines an MRAID 1.0 type */
        MRAID_1("MRAID 1.0"),

        /** Defines an MRAID 2.0 type */
        MRAID_2("MRAID 2.0"),

        /** Defines a standard interstitial type */
        INTERSTITIAL("Interstitial", "i"),

        /** Defines a modeless interstitial type */
        MODELESS_INTERSTITIAL("Modeless Interstitial", "mi");

        private final String label;

        private final String code;

        @Override
        public String toString() {
            return label;
        }

        /*
         * Creates a creative type from the label for view and code for reporting purposes
         */
        CreativeType(final String label, final String code) {
            this.label = label;
            this.code = code;
        }

        /*
         * Creates a creative type with a label and no reporting code.
         */
        CreativeType(final String type) {
            this(type, null);
        }
    }

    private final LogSink logger;

    /** Defines the creative type, null if not set. */
    private CreativeType creativeType;

    /** Defines whether the expand mraid command is supported */
    private boolean expandSupported;

    /** Defines whether the resize mraid command is supported */
    private boolean resizeSupported;

    /** Defines whether the native mraid command is supported */
    private boolean nativeSupported;

    CreativeTypes(final JSONArray types) {
        this(types, new LoggerFactory());
    }

    /**
     * Reads numeric type codes from the array. Paired codes set the same flag. When several codes
     * name a creative type, the last one wins, so [1007, 1017] gives MRAID_2. Unknown codes are
     * ignored. A null array leaves every flag false and the type null.
     */
    CreativeTypes(final JSONArray types, final LoggerFactory loggerFactory) {
        this.logger = loggerFactory.createLogger(TAG);
        expandSupported = false;
        resizeSupported = false;
        nativeSupported = false;
        if (types != null) {
            for (int i = 0; i < types.length(); i++) {
                try {
                    final int type = types.getInt(i);
                    switch (type) {
                        case 1001:
                        case 1002:
                            resizeSupported = true;
                            break;
                        case 1003:
                        case 1004:
                            expandSupported = true;
                            break;
                        case 1007:
                            creativeType = CreativeType.IMAGE_BANNER;
                            break;
                        case 1008:
                            creativeType = CreativeType.INTERSTITIAL;
                            break;
                        case 1014:
                            nativeSupported = true;
                            break;
                        case 1016:
                            creativeType = CreativeType.MRAID_1;
                            break;
                        case 1017:
                            creativeType = CreativeType.MRAID_2;
                            break;
                    }
                } catch (JSONException e) {
                    // A bad entry is logged and skipped, so parsing continues with the remaining
                    // entries.
                    logger.logFormatted("Unable to parse creative type: %s", e.getMessage());
                }
            }
        }
    }

}
