/*
 * Registers a new FirewallAppInfo and a ResourceResolver built on the given context with the
 * shared AppComponentProvider singleton.
 */
package com.dorsanor.btfirewall.trial;

import app.firewall.config.FirewallAppInfo;

import android.content.Context;

import app.provider.AppComponentProvider;
import app.strings2.ResourceResolver;

public class TrialInitializer {

    /**
     * Package-private, so only callers in this package can run it; each call registers fresh
     * instances.
     */
    void initialize(Context context) {

        FirewallAppInfo info =
                new FirewallAppInfo();

        AppComponentProvider componentProvider =
                AppComponentProvider.getInstance();
        componentProvider.registerAppInfo(info);

        componentProvider.registerResources(new ResourceResolver(context));
    }
}
