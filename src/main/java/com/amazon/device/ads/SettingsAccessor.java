/*
 * Exposes the static StaticSettings calls through an instance: each method hands its arguments
 * unchanged to a private delegate that calls StaticSettings, except URI validation, which is done
 * here with java.net.URI.
 */
package com.amazon.device.ads;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * SettingsAccessor forwards calls to the static methods of StaticSettings
 * through an instance.
 */
class SettingsAccessor {
    private final SettingsDelegate delegate;
    
    SettingsAccessor() {
        delegate = new SettingsDelegate();
    }
    
    void setFlag(String flagName, boolean value) {
        delegate.setFlag(flagName, value);
    }

    String getSetting(String key) {
        return delegate.getSetting(key); 
    }
    
    String getStoredValue(String key) {
        return delegate.getStoredValue(key);
    }
    
    /**
     * Reports whether the text parses as a URI; a malformed string gives false through
     * URISyntaxException, and a null argument gives false through the NullPointerException the URI
     * constructor throws.
     */
    boolean isValidUri(String uri) {
        try {
            new URI(uri);
            return true;
        } catch (URISyntaxException e) {
            return false;
        } catch (NullPointerException npe) {
            return false;
        }
    }
    
    boolean isSettingEnabled(String setting, Context context) {
        return delegate.isSettingEnabled(setting, context); 
    }
    
    /**
     * Holds no state of its own, so one instance per accessor suffices.
     */
    private static class SettingsDelegate {
        void setFlag(String flagName, boolean value) {
            StaticSettings.setFlag(flagName, value);
        }
        
        String getSetting(String key) {
            return StaticSettings.getSetting(key);
        }
        
        String getStoredValue(String key) {
            return StaticSettings.getStoredValue(key);
        }
        
        boolean isSettingEnabled(String setting, Context context) {
            return StaticSettings.isSettingEnabled(setting, context);
        }
    }
}
