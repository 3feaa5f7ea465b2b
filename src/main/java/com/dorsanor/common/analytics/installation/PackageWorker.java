/*
 * Runs as background work that reads a package uid and a replacing flag from its input data and,
 * for a known uid that is not being replaced, looks the package's label and name up through
 * CallerPackages. When no input data is present it logs a debug analytics event and returns early.
 * doWork runs this synchronously and returns Result.c() once processInstall returns.
 */
package com.dorsanor.common.analytics.installation;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.rating.CallerPackages;

import services.Analytics;

import provider.AppComponentProvider;

public class PackageWorker extends Worker {

    public PackageWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    private void processInstall() {

        Data data = getInputData();
        // Analytics is fetched before the null check because the missing-input branch needs it to
        // report the problem.
        Analytics analytics = AppComponentProvider.getInstance().getAdComponent().getAnalytics(getApplicationContext());

        if (data == null) {
            Bundle crashInfo = new Bundle();
            crashInfo.putString("Play Console crash debug", "NULL inputData");
            analytics.logEvent("PackageWorker Debug", "debug", "default", crashInfo);
            return;
        }

        // -1 is the value read when the key is absent, and the guard below treats it as no
        // package, so nothing is looked up.
        int packageUid = data.getInt("btfirewall.extra.package.uid", -1);
        boolean isPackageReplacing = data.getBoolean("btfirewall.extra.package.is.replacing", false);

        // Only handled for a known package that is not being replaced
        if (packageUid != -1 && !isPackageReplacing) {
            CallerPackages packagesInfo = new CallerPackages(getApplicationContext());
            packagesInfo.getAppLabel(packageUid);
            packagesInfo.getPackageName(packageUid);
        }
    }

    @Override
    public void onStopped() {

    }

    @Override
    public ListenableWorker.Result doWork() {
        processInstall();
        return ListenableWorker.Result.c();
    }
}
