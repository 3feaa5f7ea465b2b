package com.dorsanor.btfirewall.trial;

import android.content.Context;

import com.dorsanor.btfirewall.lib.FirewallApplication;

import billing.LifecycleHelper;
import startup.BaseContextInstaller;

public class FirewallApplicationTrial extends FirewallApplication {
    private final LifecycleHelper lifecycleHelper = new LifecycleHelper();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseContextInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TrialInitializer trialInitializer = new TrialInitializer();
        trialInitializer.initialize(getApplicationContext());

        // Settings are set up after the trial initializer and before lifecycle registration.
        initSettings();

        lifecycleHelper.registerLifecycle(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        lifecycleHelper.startConnection(this);
    }
}
