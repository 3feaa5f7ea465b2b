/*
 * Trial build's Application: multidex is installed while the base context attaches, then onCreate
 * runs the trial initializer, loads settings and registers the billing controller for lifecycle
 * callbacks.
 */
package com.dorsanor.btfirewall.trial;

import android.content.Context;

import com.dorsanor.btfirewall.lib.FirewallApplication;

import app.billing.BillingController;
import androidx.multidex.MultiDex;

public class FirewallApplicationTrial extends FirewallApplication {
    private final BillingController lifecycleHelper = new BillingController();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TrialInitializer trialInitializer = new TrialInitializer();
        trialInitializer.initialize(getApplicationContext());

        // Settings load after trial initialization, before billing registration.
        initSettings();

        lifecycleHelper.registerLifecycle(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        lifecycleHelper.startConnection(this);
    }
}
