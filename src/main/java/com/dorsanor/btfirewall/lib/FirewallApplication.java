/*
 * Application entry point that loads a native library when the class is initialised, connects
 * protection start and stop events to a service controller, and supplies a default WorkManager
 * configuration. onCreate registers one listener with the ProtectionManager instance. When that
 * manager notifies, the listener creates a fresh FirewallServiceController and starts or stops it
 * with this Application as the context. initSettings, when called, writes back the stored theme
 * and applies night mode.
 */
package com.dorsanor.btfirewall.lib;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import bin.ghost.gho;

import app.provider.AppComponentProvider;

import app.firewall.service.FirewallServiceController;

import config.PreferenceStore;

import app.rating.ThemeManager;

public class FirewallApplication extends Application implements Configuration.Provider {

   static {
      // Runs once when the class is initialised, before onCreate, so the native library is loaded
      // before any instance code of this Application runs.
      System.loadLibrary("yrf");
      gho.z(false);
   }


    /**
     * The listener stays registered for the life of the process, since ProtectionManager keeps it
     * in its list and has no method to remove it.
     */
    private void registerProtectionListener() {
        ProtectionManager.getInstance().addListener(new ProtectionManager.ProtectionListener() {
            @Override
            public void onProtectionStarted() {
                startProtection();
            }

            @Override
            public void onProtectionStopped() {
                stopProtection();
            }
        });
    }

    /**
     * A new controller is created for each event, so no controller instance is kept between a
     * start and a later stop.
     */
    private void startProtection() {
        FirewallServiceController controller =
                new FirewallServiceController();
        controller.start(this);
    }

    private void stopProtection() {
        FirewallServiceController controller =
                new FirewallServiceController();
        controller.stop(this);
    }

    /**
     * Reads app_theme and writes the same value back, falling back to "light" when nothing is
     * stored, so the key holds a value even on a first run. ThemeManager then applies night mode
     * using the application context.
     */
    protected void initSettings() {
        PreferenceStore preferences = AppComponentProvider.getInstance().getStorage().getPreferences(this);
        preferences.putString(
                "app_theme",
                preferences.getString(
                        "app_theme",
                        "light"
                ));

        ThemeManager themeManager = new ThemeManager(getApplicationContext());
        themeManager.applyNightMode();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering after super.onCreate makes the listener active before any activity of the
        // app is created.
        registerProtectionListener();
    }

    /**
     * WorkManager starts on first use with this configuration (the background app scan of
     * scan.AppScanScheduler is its only work).
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
